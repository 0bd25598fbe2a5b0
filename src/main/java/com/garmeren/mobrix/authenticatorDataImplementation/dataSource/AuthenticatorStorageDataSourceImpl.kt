/*
 * Stores two secrets as encrypted strings: a refresh token encrypted under a keystore key whose
 * alias is derived from the hashed PIN, and the hashed PIN itself encrypted under the fixed
 * biometry key. Each secret is saved as two strings, the ciphertext and its initialization vector.
 * Reading rebuilds EncryptedData from both strings before decrypting. Deleting removes both
 * strings and then the key, and the hashed PIN must be supplied before the token's key alias can
 * be formed.
 */
package com.garmeren.mobrix.authenticatorDataimplementation.dataSource

import com.garmeren.mobrix.authenticatorData.dataSource.AuthenticatorTokenManagerDataSource
import com.garmeren.mobrix.authenticatorData.exception.AuthenticatorExceptions
import com.garmeren.mobrix.securestorage.authentication.BiometryAuthenticationCipher
import com.garmeren.mobrix.securestorage.authentication.KeystoreCipher
import com.garmeren.mobrix.securestorage.keys.KeystoreAlias
import com.garmeren.mobrix.securestorage.model.entity.EncryptedData
import com.garmeren.mobrix.securestorage.storage.Storage
import strings.StringLookup
import java.security.InvalidAlgorithmParameterException

class AuthenticatorStorageDataSourceImpl(
    private val storage: Storage,
    private val biometryAuthenticatedCipher: BiometryAuthenticationCipher,
    private val keystoreCipher: KeystoreCipher
) : AuthenticatorTokenManagerDataSource {

    // Encrypted bytes are kept as strings; ISO-8859-1 maps every byte value one to one
    private val charset = Charsets.ISO_8859_1

    override suspend fun isKeyExist(hashedPin: String): Boolean {
        return try {
            // An InvalidAlgorithmParameterException from the key check counts as no key, so the
            // caller gets false rather than an exception.
            keystoreCipher.isKeyValid(KeystoreAlias.Dynamic(StringLookup.lookup(89885), hashedPin))
        } catch (e: InvalidAlgorithmParameterException) {
            false
        }
    }

    override suspend fun setRefreshToken(hashedPin: String, refreshToken: String) {
        // The alias embeds hashedPin, so a different PIN selects a different key alias.
        val data = keystoreCipher.encrypt(KeystoreAlias.Dynamic(StringLookup.lookup(89890), hashedPin), refreshToken)
        // Ciphertext and IV are stored as separate strings because decryption needs both, and the
        // single-byte charset keeps every byte intact through the string round trip.
        storage.saveString(StringLookup.lookup(89891), String(data.data, charset))
        storage.saveString(StringLookup.lookup(89892), String(data.inputVector, charset))
    }

    override suspend fun getRefreshToken(hashedPin: String): String {
        // If either string is missing, the method throws TokenNotSetException instead of returning
        // null.
        val encryptedToken = storage.getString(StringLookup.lookup(89878)) ?: throw AuthenticatorExceptions.TokenNotSetException()
        val initVectorToken = storage.getString(StringLookup.lookup(89879)) ?: throw AuthenticatorExceptions.TokenNotSetException()
        val data = EncryptedData(encryptedToken.toByteArray(charset), initVectorToken.toByteArray(charset))
        return keystoreCipher.decrypt(KeystoreAlias.Dynamic(StringLookup.lookup(89881), hashedPin), data)
    }

    override suspend fun deleteRefreshToken(hashedPin: String) {
        // Both stored strings are removed, then the PIN-bound key, so neither the data nor its key
        // remains.
        storage.remove(StringLookup.lookup(89870))
        storage.remove(StringLookup.lookup(89871))
        keystoreCipher.deleteKey(KeystoreAlias.Dynamic(StringLookup.lookup(89872), hashedPin))
    }

    override suspend fun setHashedPin(hashedPin: String) {
        // Unlike the token, the hashed PIN uses the fixed Biometry alias, which does not depend on
        // any PIN.
        val data = biometryAuthenticatedCipher.encrypt(KeystoreAlias.Biometry, hashedPin)
        storage.saveString(StringLookup.lookup(89887), String(data.data, charset))
        storage.saveString(StringLookup.lookup(89888), String(data.inputVector, charset))
    }

    override suspend fun getHashedPin(): String {
        // If either the ciphertext or the IV is absent, PinNotSetException is thrown before any
        // decryption is attempted.
        val encryptedToken = storage.getString(StringLookup.lookup(89874)) ?: throw AuthenticatorExceptions.PinNotSetException()
        val initVectorToken = storage.getString(StringLookup.lookup(89875)) ?: throw AuthenticatorExceptions.PinNotSetException()
        val data = EncryptedData(encryptedToken.toByteArray(charset), initVectorToken.toByteArray(charset))
        return biometryAuthenticatedCipher.decrypt(KeystoreAlias.Biometry, data)
    }

    override suspend fun deleteHashedPin() {
        storage.remove(StringLookup.lookup(89867))
        storage.remove(StringLookup.lookup(89868))
        biometryAuthenticatedCipher.deleteKey(KeystoreAlias.Biometry)
    }

    override suspend fun isHashedPinBiometrySecured(): Boolean {
        // The result is true only when the biometry key passes its check and both stored PIN
        // strings exist, and this exception counts as an invalid key.
        val validKey = try {
            biometryAuthenticatedCipher.isKeyValid(KeystoreAlias.Biometry)
        } catch (e: InvalidAlgorithmParameterException) {
            false
        }

        val pinDataSet = (storage.getString(StringLookup.lookup(89883)) != null &&
                storage.getString(StringLookup.lookup(89884)) != null)

        return validKey && pinDataSet
    }

    override suspend fun isBiometryAvailable(): Boolean {
        return biometryAuthenticatedCipher.isBiometryAvailable()
    }

    private companion object {
        init {
            // This runs when the class is initialized, which happens before any instance method
            // calls StringLookup.lookup.
            StringLookup.register(AuthenticatorStorageDataSourceImpl::class.java, 53)
        }
    }
}
