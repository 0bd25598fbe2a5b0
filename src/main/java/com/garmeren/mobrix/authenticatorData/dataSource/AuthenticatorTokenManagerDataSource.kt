/*
 * Contract for persistent storage of refresh tokens, each looked up by a hashed PIN, together with
 * the stored hashed PIN itself and queries about biometry; every operation suspends.
 */
package com.garmeren.mobrix.authenticatorData.dataSource

interface AuthenticatorTokenManagerDataSource {
    suspend fun setRefreshToken(hashedPin: String, refreshToken: String)
    suspend fun getRefreshToken(hashedPin: String): String
    suspend fun deleteRefreshToken(hashedPin: String)
    suspend fun setHashedPin(hashedPin: String)
    suspend fun getHashedPin(): String?
    suspend fun deleteHashedPin()
    suspend fun isKeyExist(hashedPin: String): Boolean
    suspend fun isBiometryAvailable(): Boolean
    suspend fun isHashedPinBiometrySecured(): Boolean
}
