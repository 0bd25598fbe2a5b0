/*
 * Encrypts and decrypts strings with a keystore key that can be used only after a strong biometric
 * prompt succeeds. Each public operation builds and initialises a Cipher with the key from
 * SecureKeystore. It then passes that cipher through a Class3 biometric prompt on the main thread
 * and runs doFinal on the IO dispatcher with the cipher the prompt returns. Encryption returns the
 * ciphertext together with the cipher's IV. Decryption needs that IV and the same alias to rebuild
 * the GCM parameters.
 */
package com.garmeren.mobrix.securestorage.authentication

import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.biometric.auth.AuthPromptHost
import androidx.biometric.auth.Class3BiometricAuthPrompt
import androidx.fragment.app.FragmentActivity
import com.garmeren.mobrix.securestorage.keys.KeystoreAlias
import com.garmeren.mobrix.securestorage.model.authentication.BiometryPromptText
import com.garmeren.mobrix.securestorage.model.authentication.authenticateSecure
import com.garmeren.mobrix.securestorage.model.authentication.isBiometryAvailable
import com.garmeren.mobrix.securestorage.model.entity.EncryptedData
import com.garmeren.mobrix.securestorage.model.keys.SecureKeystore
import java.security.InvalidKeyException
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ypncmcas.t

class BiometryAuthenticationCipher(
    private val context: FragmentActivity,
    private val biometryPromptText: BiometryPromptText,
    private val secureKeystore: SecureKeystore,
) {

    fun isBiometryAvailable(): Boolean {
        return isBiometryAvailable(context, BiometricManager.Authenticators.BIOMETRIC_STRONG)
    }

    /**
     * Checks the key by initialising an encrypt cipher without prompting. Only InvalidKeyException
     * maps to false; other exceptions propagate. A missing alias gets a key created as a side
     * effect.
     */
    fun isKeyValid(keystoreAlias: KeystoreAlias): Boolean {
        return try {
            getEncryptCipher(keystoreAlias)
            true
        } catch (e: InvalidKeyException) {
            false
        }
    }

    fun deleteKey(keystoreAlias: KeystoreAlias) {
        secureKeystore.deleteKey(keystoreAlias)
    }

    suspend fun encrypt(
        keystoreAlias: KeystoreAlias,
        data: String,
    ): EncryptedData {
        val cipher = getEncryptCipher(keystoreAlias)
        val authenticatedCipher = authenticateCipherOrThrow(cipher)
        return encrypt(data, authenticatedCipher)
    }

    suspend fun decrypt(
        keystoreAlias: KeystoreAlias,
        data: EncryptedData,
    ): String {
        val cipher = getDecryptCipher(keystoreAlias, data.inputVector)
        val authenticatedCipher = authenticateCipherOrThrow(cipher)
        return decrypt(data, authenticatedCipher)
    }

    /**
     * The cipher is wrapped in a CryptoObject so the keystore unlocks it only after
     * authentication. The prompt runs on Dispatchers.Main because it is shown through the
     * activity. If the result carries no cipher, requireNotNull throws IllegalArgumentException.
     */
    private suspend fun authenticateCipherOrThrow(
        cipher: Cipher,
    ): Cipher {
        return withContext(Dispatchers.Main) {
            val authResult = with(AuthPromptHost(context)) {
                val authPrompt = biometryPromptText.createAuthPrompt()
                val cryptoObject = BiometricPrompt.CryptoObject(cipher)
                authPrompt.authenticateSecure(this, cryptoObject)
            }

            val authenticatedCipher = requireNotNull(authResult.cryptoObject?.cipher) {
                t.a(86201)
            }
            authenticatedCipher
        }
    }

    private fun BiometryPromptText.createAuthPrompt(): Class3BiometricAuthPrompt {
        val builder = Class3BiometricAuthPrompt.Builder(title, negativeButtonText)
        subTitle?.let { builder.setSubtitle(it) }
        description?.let { builder.setDescription(it) }
        // Requires an explicit confirm tap even after passive biometrics such as face recognition.
        builder.setConfirmationRequired(true)
        return builder.build()
    }

    private suspend fun encrypt(data: String, cipher: Cipher): EncryptedData {
        return withContext(Dispatchers.IO) {
            val encryptedData = cipher.doFinal(data.toByteArray())
            // Falls back to an empty array only when the cipher reports no IV; decryption would
            // then build its GCM parameters from that empty IV.
            val iv = cipher.iv ?: ByteArray(0)
            EncryptedData(encryptedData, iv)
        }
    }

    private suspend fun decrypt(data: EncryptedData, cipher: Cipher): String {
        return withContext(Dispatchers.IO) {
            // Kotlin's toByteArray and String(ByteArray) both use UTF-8, so the text round-trips
            // unchanged.
            String(
                cipher.doFinal(data.data)
            )
        }
    }

    private fun getEncryptCipher(keystoreAlias: KeystoreAlias): Cipher {
        return Cipher.getInstance(t.a(9201)).apply {
            init(Cipher.ENCRYPT_MODE, getOrCreateKey(keystoreAlias))
        }
    }

    /**
     * The IV must be the one saved at encryption, and the tag length must match, or doFinal throws
     * on the authentication check.
     */
    private fun getDecryptCipher(keystoreAlias: KeystoreAlias, inputVector: ByteArray): Cipher {
        return Cipher.getInstance(t.a(9199)).apply {
            init(
                Cipher.DECRYPT_MODE,
                getOrCreateKey(keystoreAlias),
                GCMParameterSpec(TAG_SIZE, inputVector),
            )
        }
    }

    private fun getOrCreateKey(keystoreAlias: KeystoreAlias): SecretKey {
        return secureKeystore.getOrCreateAuthenticatedAesKey(keystoreAlias)
    }

    private companion object {
        // GCM authentication tag length in bits
        const val TAG_SIZE = 128
    }
}
