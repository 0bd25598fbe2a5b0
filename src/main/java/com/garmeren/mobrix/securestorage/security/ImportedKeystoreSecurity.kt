/*
 * Encrypts and decrypts strings with an AES key that must already be in the keystore under one
 * fixed dynamic alias. It refuses to work when that key is absent instead of creating one. Each
 * public call holds a mutex, builds a fresh Cipher through the provide methods, fetches the key
 * through getOrCreateKey and runs a single doFinal. The IV chosen during encryption leaves in
 * EncryptedData and must come back unchanged for decryption.
 */
package com.garmeren.mobrix.securestorage.security

import com.garmeren.mobrix.securestorage.keys.KeystoreAlias
import com.garmeren.mobrix.securestorage.keys.SecureAndroidKeystore
import com.garmeren.mobrix.securestorage.model.StorageSecurity
import com.garmeren.mobrix.securestorage.model.entity.EncryptedData
import com.garmeren.mobrix.securestorage.model.exception.ImportKeyException
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.IvParameterSpec
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ypncmcas.t

public class ImportedKeystoreSecurity(
    private val secureKeystore: SecureAndroidKeystore,
) : StorageSecurity {

    /**
     * Serialises encrypt and decrypt on this instance, so the key check and cipher setup of
     * concurrent coroutines never interleave.
     */
    private val mutex = Mutex()

    public val alias: KeystoreAlias.Dynamic = KeystoreAlias.Dynamic(
        prefix = t.a(40630),
        main = "",
        alias = t.a(40629)
    )

    override suspend fun encrypt(data: String): EncryptedData = mutex.withLock {
        val cipher = provideEncryptCipher()
        val encodedBytes = cipher.doFinal(data.toByteArray())
        // The cipher picks its own IV during init, so it is returned beside the ciphertext, or an
        // empty array when the cipher reports none.
        EncryptedData(encodedBytes, cipher.iv ?: ByteArray(0))
    }

    override suspend fun decrypt(data: EncryptedData): String = mutex.withLock {
        val cipher = provideDecryptCipher(data.inputVector)
        cipher.doFinal(data.data).toString(Charsets.UTF_8)
    }

    private fun provideDecryptCipher(inputVector: ByteArray): Cipher = when {
        else -> provideMarshmallowDecryptCipher(inputVector)
    }

    private fun provideEncryptCipher(): Cipher = when {
        else -> provideMarshmallowEncryptCipher()
    }

    private fun provideMarshmallowEncryptCipher(): Cipher =
        Cipher.getInstance(t.a(40640)).apply {
            val key = getOrCreateKey().also {
                println("${it.format}${t.a(40641)}${it.encoded}")
            }

            init(Cipher.ENCRYPT_MODE, key)
        }

    /**
     * Initialised with a 128-bit authentication tag and the stored IV, so a wrong IV, a wrong key
     * or altered ciphertext makes doFinal in decrypt throw instead of returning text.
     */
    private fun provideMarshmallowDecryptCipher(inputVector: ByteArray): Cipher =
        Cipher.getInstance(t.a(40638)).apply {
            init(
                Cipher.DECRYPT_MODE,
                getOrCreateKey(),
                GCMParameterSpec(128, inputVector)
            )
        }

    private fun provideLollipopEncryptCipher(): Cipher =
        Cipher.getInstance(t.a(40635), t.a(40636)).apply {

            init(Cipher.ENCRYPT_MODE, getOrCreateKey())

        }

    private fun provideLollipopDecryptCipher(inputVector: ByteArray): Cipher =
        Cipher.getInstance(t.a(40632), t.a(40633)).apply {
            init(
                Cipher.DECRYPT_MODE,
                getOrCreateKey(),
                IvParameterSpec(inputVector)
            )
        }


    /**
     * Checks hasKey first and throws ImportKeyException when no key exists under alias. As a
     * result, getOrCreateAesKey is only reached for an existing key, and the failure surfaces
     * before any cipher is initialised.
     */
    private fun getOrCreateKey(): SecretKey {
        if (!secureKeystore.hasKey(alias)) {
            throw ImportKeyException(t.a(40631))
        }

        return secureKeystore.getOrCreateAesKey(alias)
    }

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
