/*
 * Encrypts and decrypts strings with an AES key kept under the fixed Storage alias of a
 * SecureKeystore. Each public call holds a mutex, builds a new Cipher through the provide methods,
 * obtains the key via getOrCreateKey and runs one doFinal. Encryption output carries the IV the
 * cipher chose, and decrypt feeds it back into a GCM spec with a 128-bit tag.
 */
package com.garmeren.mobrix.securestorage.security

import com.garmeren.mobrix.securestorage.keys.KeystoreAlias
import com.garmeren.mobrix.securestorage.model.StorageSecurity
import com.garmeren.mobrix.securestorage.model.entity.EncryptedData
import com.garmeren.mobrix.securestorage.model.keys.SecureKeystore
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.IvParameterSpec
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ypncmcas.t

public class KeystoreStorageSecurity(
    private val secureKeystore: SecureKeystore,
) : StorageSecurity {

    /**
     * Lets only one encrypt or decrypt at a time use this instance's keystore access and cipher
     * setup.
     */
    private val mutex = Mutex()

    override suspend fun encrypt(data: String): EncryptedData = mutex.withLock {
        val cipher = provideEncryptCipher()
        // The string is encoded as UTF-8, matching the UTF-8 decoding in decrypt, so every
        // character survives a round trip.
        val encodedBytes = cipher.doFinal(data.toByteArray())
        EncryptedData(encodedBytes, cipher.iv ?: ByteArray(0))
    }

    override suspend fun decrypt(data: EncryptedData): String = mutex.withLock {
        val cipher = provideDecryptCipher(data.inputVector)
        cipher.doFinal(data.data).toString(Charsets.UTF_8)
    }

    /**
     * With only an else branch, the when always selects the Marshmallow decrypt cipher.
     */
    private fun provideDecryptCipher(inputVector: ByteArray): Cipher = when {
        else -> provideMarshmallowDecryptCipher(inputVector)
    }

    private fun provideEncryptCipher(): Cipher = when {
        else -> provideMarshmallowEncryptCipher()
    }

    private fun provideMarshmallowEncryptCipher(): Cipher =
        Cipher.getInstance(t.a(30439)).apply {
            init(Cipher.ENCRYPT_MODE, getOrCreateKey())
        }

    /**
     * The IV must be the one returned by encrypt. A different IV, a different key or changed bytes
     * cause tag verification in doFinal to throw.
     */
    private fun provideMarshmallowDecryptCipher(inputVector: ByteArray): Cipher =
        Cipher.getInstance(t.a(30437)).apply {
            init(
                Cipher.DECRYPT_MODE,
                getOrCreateKey(),
                GCMParameterSpec(128, inputVector)
            )
        }

    private fun provideLollipopEncryptCipher(): Cipher =
        Cipher.getInstance(t.a(30434), t.a(30435)).apply {

            init(Cipher.ENCRYPT_MODE, getOrCreateKey())

        }

    private fun provideLollipopDecryptCipher(inputVector: ByteArray): Cipher =
        Cipher.getInstance(t.a(30431), t.a(30432)).apply {
            init(
                Cipher.DECRYPT_MODE,
                getOrCreateKey(),
                IvParameterSpec(inputVector)
            )
        }


    /**
     * There is no existence check here, so whether a missing Storage key gets created is left to
     * getOrCreateAesKey. Old ciphertext only decrypts if it keeps returning the same key.
     */
    private fun getOrCreateKey(): SecretKey = secureKeystore.getOrCreateAesKey(KeystoreAlias.Storage)

    private companion object {
        @JvmField
        public val ENCRYPTION_AES: String? = null
        @JvmField
        internal val TRANSFORMATION: String? = null

        @JvmField
        internal val TRANSFORMATION_WEAK_PADDING: String? = null

        internal const val TAG_SIZE = 0

        @JvmField
        internal val KEYSTORE_PROVIDER_LOLLIPOP: String? = null
    }
}
