/*
 * Repository contract that joins the in-memory and persistent stores for the refresh token and
 * hashed PIN, and exposes biometry checks.
 */
package com.garmeren.mobrix.authenticatorData.repos

interface AuthenticatorRepo {
    suspend fun setRefreshTokenMemory(refreshToken: String)
    suspend fun getRefreshToken(): String?
    suspend fun getRefreshTokenByHashedPin(hashedPin: String): String?
    suspend fun deleteRefreshTokenFromMemory()
    /**
     * Takes no token argument, unlike setRefreshTokenMemory, so the value it stores must come from
     * state the implementation already holds; the Boolean reports the outcome.
     */
    suspend fun setRefreshTokenInStorage(): Boolean
    suspend fun deleteRefreshTokenFromStorage()

    suspend fun setHashedPinInMemory(hashedPin: String)
    suspend fun getPinFromMemory(): String?
    suspend fun deleteHashedPinFromMemory()
    suspend fun setPinInStorage(hashedPin: String)
    suspend fun getPinFromStorage(): String?
    suspend fun deleteHashedFromStorage()

    suspend fun isBiometryAvailable(): Boolean
    suspend fun isHashedPinBiometrySecured(): Boolean
}
