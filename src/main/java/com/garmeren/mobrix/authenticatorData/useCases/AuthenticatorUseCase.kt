/*
 * Use-case contract for checking a PIN, storing the refresh token and PIN in memory or
 * persistently, and querying biometry.
 */
package com.garmeren.mobrix.authenticatorData.useCases

interface AuthenticatorUseCase {
    suspend fun checkHashedPinMatches(pin: String): Boolean
    /**
     * Accepts a nullable token, unlike the repository setter, so implementations must decide how
     * to handle null.
     */
    suspend fun setRefreshTokenInMemory(token: String?)
    suspend fun getRefreshToken(): String?
    suspend fun deleteTokenFromMemory()
    suspend fun setRefreshTokenInStorage(): Boolean
    suspend fun deleteTokenFromStorage()
    /**
     * isHashed marks whether pin is already hashed before it is stored.
     */
    suspend fun setPinInMemory(pin: String, isHashed: Boolean)
    suspend fun getPinFromMemory(): String?
    suspend fun deleteHashedPinFromMemory()
    suspend fun setPinInStorage(pin: String, isHashed: Boolean)
    suspend fun getHashedPinFromStorage(): String?
    suspend fun deleteHashedPinFromStorage()
    suspend fun isBiometryAvailable(): Boolean
    suspend fun isHashedPinBiometrySecured(): Boolean
}
