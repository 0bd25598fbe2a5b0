/*
 * Implements the memory data source by saving the refresh token and hashed PIN as strings in a
 * SecuredCacheDataStore under two fixed keys. Each setter overwrites its entry, each getter reads
 * it back, and each delete removes only its own key.
 */
package com.garmeren.mobrix.authenticatorDataimplementation.dataSource

import com.garmeren.mobrix.authenticatorData.dataSource.AuthenticatorTokenManagerMemoryDataSource
import com.garmeren.mobrix.securestorage.datastore.SecuredCacheDataStore
import ypncmcas.t

class AuthenticatorMemoryDataSourceImpl(
    private val memorySource: SecuredCacheDataStore
) : AuthenticatorTokenManagerMemoryDataSource {

    /**
     * Both keys come from t.a lookups and must differ, or the token and PIN would overwrite each
     * other.
     */
    private val refreshTokenKey = t.a(72129)
    private val hashedPinKey = t.a(72130)

    override suspend fun setRefreshToken(refreshToken: String) {
        memorySource.saveString(refreshTokenKey, refreshToken)
    }

    /**
     * Passes the store's result through unchanged, null included.
     */
    override suspend fun getRefreshToken(): String? = memorySource.getString(refreshTokenKey)

    override suspend fun deleteRefreshToken() {
        memorySource.remove(refreshTokenKey)
    }

    override suspend fun setHashedPin(hashedPin: String) {
        memorySource.saveString(hashedPinKey, hashedPin)
    }

    /**
     * Return type is inferred from getString, so it follows whatever that store method declares.
     */
    override suspend fun getHashedPin() = memorySource.getString(hashedPinKey)

    override suspend fun deleteHashedPin() {
        memorySource.remove(hashedPinKey)
    }
}
