/*
 * Suspending contract for holding one refresh token and one hashed PIN in memory; unlike the
 * persistent source, token calls take no PIN and getters are nullable.
 */
package com.garmeren.mobrix.authenticatorData.dataSource

interface AuthenticatorTokenManagerMemoryDataSource {
    suspend fun setRefreshToken(refreshToken: String)
    suspend fun getRefreshToken(): String?
    suspend fun deleteRefreshToken()
    suspend fun setHashedPin(hashedPin: String)
    suspend fun getHashedPin(): String?
    suspend fun deleteHashedPin()
}
