/*
 * Moves a refresh token and a hashed PIN between an in-memory source and a persistent storage
 * source. The hashed PIN held in memory is the key for reading, writing and deleting the refresh
 * token in storage. setHashedPinInMemory must therefore run before those calls, or they return
 * false or null, or do nothing. Storage reads that fail with the caught exception types return
 * null and do not throw.
 */
package com.garmeren.mobrix.authenticatorDataimplementation.repos

import com.garmeren.mobrix.authenticatorData.exception.AuthenticatorExceptions
import com.garmeren.mobrix.authenticatorData.repos.AuthenticatorRepo
import com.garmeren.mobrix.authenticatorDataimplementation.dataSource.AuthenticatorMemoryDataSourceImpl
import com.garmeren.mobrix.authenticatorDataimplementation.dataSource.AuthenticatorStorageDataSourceImpl
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException

class AuthenticatorRepoImpl(
    private val authenticatorStorage: AuthenticatorStorageDataSourceImpl,
    private val authenticatorMemory: AuthenticatorMemoryDataSourceImpl
) : AuthenticatorRepo {

    /**
     * Returns true only after the memory refresh token has been written to storage under the
     * hashed PIN from memory. A missing token or a missing PIN returns false and writes nothing.
     */
    override suspend fun setRefreshTokenInStorage(): Boolean {
        val hashedPin = authenticatorMemory.getHashedPin()
        // The token is checked before the PIN, so a missing token returns false whether or not a
        // PIN is set.
        if (authenticatorMemory.getRefreshToken() == null)
            return false
        hashedPin?.let { pin ->
            authenticatorMemory.getRefreshToken()?.let {
                authenticatorStorage.setRefreshToken(
                    hashedPin = pin, refreshToken = it
                )
                return true
            }
        } ?: return false
        return false
    }

    /**
     * Returns null both when memory holds no hashed PIN and when storage throws
     * AuthenticatorExceptions, so callers cannot tell these cases apart.
     */
    override suspend fun getRefreshToken(): String? {
        val hashedPin = authenticatorMemory.getHashedPin()
        hashedPin?.let {
            return try {
                authenticatorStorage.getRefreshToken(it)
            } catch (e: AuthenticatorExceptions) {
                null
            }
        } ?: return null
    }

    /**
     * Does the same storage lookup as getRefreshToken, but takes the PIN from the caller and does
     * not read memory.
     */
    override suspend fun getRefreshTokenByHashedPin(hashedPin: String): String? {
        return try {
            authenticatorStorage.getRefreshToken(hashedPin)
        } catch (e: AuthenticatorExceptions) {
            null
        }
    }

    override suspend fun setRefreshTokenMemory(refreshToken: String) {
        authenticatorMemory.setRefreshToken(refreshToken)
    }

    override suspend fun deleteRefreshTokenFromStorage() {
        val hashedPin = authenticatorMemory.getHashedPin()
        // If memory holds no hashed PIN, nothing is deleted and no error is raised.
        hashedPin?.let {
            authenticatorStorage.deleteRefreshToken(it)
        }
    }

    override suspend fun deleteRefreshTokenFromMemory() {
        authenticatorMemory.deleteRefreshToken()
    }

    override suspend fun setHashedPinInMemory(hashedPin: String) {
        authenticatorMemory.setHashedPin(hashedPin)
    }

    override suspend fun getPinFromMemory(): String? {
        return authenticatorMemory.getHashedPin()
    }

    override suspend fun setPinInStorage(hashedPin: String) {
        // InvalidAlgorithmParameterException is rethrown as InvalidKeyException, which the caller
        // reports as an error; any other exception from the write reaches the caller as it is.
        try {
            authenticatorStorage.setHashedPin(hashedPin)
        } catch (e: InvalidAlgorithmParameterException) {
            throw InvalidKeyException(e)
        }
    }

    override suspend fun getPinFromStorage(): String? {
        return try {
            // A blank stored PIN, such as "" or "  ", counts as absent and returns null.
            authenticatorStorage.getHashedPin()?.takeIf { it.isBlank().not() }
        } catch (e: InvalidKeyException) {
            null
        }
    }

    override suspend fun isHashedPinBiometrySecured(): Boolean {
        return authenticatorStorage.isHashedPinBiometrySecured()
    }

    override suspend fun isBiometryAvailable(): Boolean {
        return authenticatorStorage.isBiometryAvailable()
    }

    override suspend fun deleteHashedPinFromMemory() {
        authenticatorMemory.deleteHashedPin()
    }

    /**
     * Clears only the stored PIN, and the memory copy stays until deleteHashedPinFromMemory is
     * called.
     */
    override suspend fun deleteHashedFromStorage() {
        authenticatorStorage.deleteHashedPin()
    }


}
