/*
 * Implements the authenticator use case by passing each call on to AuthenticatorRepo, and uses
 * HashProvider to hash a PIN before it reaches the repo unless the caller says it is already
 * hashed. The PIN check first compares against a hashed PIN held in memory. If none is held, it
 * asks the repo for a refresh token keyed by the hashed PIN. On a hit it caches that hash in
 * memory, so later checks take the in-memory path.
 */
package com.garmeren.mobrix.authenticatorDataimplementation.useCases

import com.garmeren.mobrix.authenticatorData.repos.AuthenticatorRepo
import com.garmeren.mobrix.authenticatorData.useCases.AuthenticatorUseCase
import com.garmeren.mobrix.cryptoInterface.hashing.HashProvider

class AuthenticatorUseCaseImpl(
    private val authenticatorRepo: AuthenticatorRepo,
    private val hash: HashProvider
) :
    AuthenticatorUseCase {
    override suspend fun setRefreshTokenInStorage(): Boolean {
        return authenticatorRepo.setRefreshTokenInStorage()
    }

    override suspend fun deleteTokenFromStorage() {
        authenticatorRepo.deleteRefreshTokenFromStorage()
    }

    override suspend fun deleteTokenFromMemory() {
        authenticatorRepo.deleteRefreshTokenFromMemory()
    }

    override suspend fun deleteHashedPinFromMemory() {
        authenticatorRepo.deleteHashedPinFromMemory()
    }

    override suspend fun deleteHashedPinFromStorage() {
        authenticatorRepo.deleteHashedFromStorage()
    }

    override suspend fun checkHashedPinMatches(pin: String): Boolean {
        val register = authenticatorRepo.getPinFromMemory()

        if (register != null) {
            // The stored value is compared with a fresh hash of the candidate, so a match needs
            // HashProvider to return the same output for the same pin each time.
            return register == hash.hash(pin)
        }

        // no pin in memory: look up the refresh token by the hashed pin instead
        val hashedPin = hash.hash(pin)

        val refreshToken = authenticatorRepo.getRefreshTokenByHashedPin(hashedPin)

        // A null or blank token, such as "" or "  ", counts as a wrong PIN, and nothing is cached.
        if (refreshToken.isNullOrBlank()) {
            return false
        }

        // Passing true stores hashedPin as it is; passing false here would hash it a second time
        // and later in-memory checks would never match.
        setPinInMemory(hashedPin, true)

        return true
    }

    override suspend fun getRefreshToken(): String? {
        return authenticatorRepo.getRefreshToken()
    }

    override suspend fun setPinInMemory(pin: String, isHashed: Boolean) {
        authenticatorRepo.setHashedPinInMemory(if (isHashed) pin else hash.hash(pin))
    }

    override suspend fun getPinFromMemory(): String? {
        return authenticatorRepo.getPinFromMemory()
    }

    override suspend fun setPinInStorage(pin: String, isHashed: Boolean) {
        authenticatorRepo.setPinInStorage(if (isHashed) pin else hash.hash(pin))
    }

    override suspend fun getHashedPinFromStorage(): String? {
        return authenticatorRepo.getPinFromStorage()
    }
    override suspend fun isHashedPinBiometrySecured(): Boolean {
        return authenticatorRepo.isHashedPinBiometrySecured()
    }

    override suspend fun isBiometryAvailable(): Boolean {
        return authenticatorRepo.isBiometryAvailable()
    }

    override suspend fun setRefreshTokenInMemory(token: String?) {
        // A null token skips the repo call entirely.
        token?.let { authenticatorRepo.setRefreshTokenMemory(it) }
    }
}
