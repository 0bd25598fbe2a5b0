/*
 * Generates, looks up, imports and deletes keys in a platform KeyStore that is opened lazily on
 * first use and shared by every method. Each getOrCreate call first reads the entry under the
 * alias and generates a new key only when no entry of the expected kind is there, so repeated
 * calls with one alias return the same stored key. Generation goes through thin private wrappers
 * into builders that set purposes, key sizes, certificate data and, for AES keys, authentication
 * and hardware options. Deletion works on one alias, on every alias a matcher accepts, or on all
 * entries.
 */
package com.garmeren.mobrix.securestorage.keys

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.security.KeyPairGeneratorSpec
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.security.keystore.KeyProtection
import android.util.Base64
import com.garmeren.mobrix.securestorage.model.keys.SecureKeystore
import java.math.BigInteger
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.SecureRandom
import java.util.Date
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec
import javax.security.auth.x500.X500Principal
import kotlin.random.Random
import ypncmcas.t

/**
 * Implements SecureKeystore on the platform keystore; the context is needed for the package
 * manager feature check during AES key generation.
 */
class SecureAndroidKeystore(private val context: Context) : SecureKeystore {

    /**
     * Loaded with a null parameter on first access, which opens the platform keystore without a
     * password; every later call reuses this one instance.
     */
    private val keyStore: KeyStore by lazy {
        KeyStore.getInstance(t.a(2920)).apply { load(null) }
    }

    /**
     * When the alias holds no private key entry, a new RSA pair is generated and the generator
     * itself stores it under that alias.
     */
    override fun getOrCreateRsaKeyPair(alias: KeystoreAlias): KeyPair =
        getKeyPair(keyStore, alias.alias) ?: createRsaKeyPair(alias.alias)

    /**
     * An entry already under the alias is returned as is, whatever authentication setting it was
     * created with; the flag only matters when the key is first generated.
     */
    override fun getOrCreateAesKey(alias: KeystoreAlias): SecretKey =
        getSecretKey(keyStore, alias.alias) ?: createSecretKey(
            alias.alias,
            authenticationIsRequired = false
        )

    /**
     * Uses the same lookup as getOrCreateAesKey, so whichever of the two first creates the key
     * under an alias decides whether that key requires user authentication.
     */
    override fun getOrCreateAuthenticatedAesKey(alias: KeystoreAlias): SecretKey =
        getSecretKey(keyStore, alias.alias) ?: createSecretKey(
            alias.alias,
            authenticationIsRequired = true
        )

    override fun getOrCreateEcKeyPair(alias: KeystoreAlias): KeyPair =
        getKeyPair(keyStore, alias.alias) ?: createEcKeyPair(alias.alias)

    /**
     * Returns true for any entry type under the alias, so it does not tell a key pair from a
     * secret key.
     */
    override fun hasKey(alias: KeystoreAlias): Boolean =
        keyStore.containsAlias(alias.alias)

    override fun deleteKey(alias: KeystoreAlias) {
        keyStore.deleteEntry(alias.alias)
    }

    /**
     * Walks the enumeration of aliases taken at the start and deletes each alias the matcher
     * accepts; an empty keystore leaves nothing to do.
     */
    override fun deleteWithMatcher(aliasMatcher: AliasMatcher) {
        val entries = keyStore.aliases()
        for (entryAlias in entries) {
            if (aliasMatcher.matches(entryAlias)) {
                keyStore.deleteEntry(entryAlias)
            }
        }
    }

    /**
     * Removes every entry in this keystore, whichever method created it.
     */
    override fun deleteAllKeys() {
        val entries = keyStore.aliases()
        for (entryAlias in entries) {
            keyStore.deleteEntry(entryAlias)
        }
    }

    /**
     * The NewApi suppression covers the call to the generator below, which is marked for API 23.
     */
    @SuppressLint("NewApi")
    private fun createRsaKeyPair(alias: String): KeyPair {
        return createRsaKeyPairAboveM(alias)
    }

    private fun createEcKeyPair(alias: String): KeyPair {
        return createEcKeyPairAboveM(alias)
    }

    private fun createSecretKey(
        alias: String,
        authenticationIsRequired: Boolean
    ): SecretKey {
        return createSecretKeyPostM(alias, authenticationIsRequired)
    }

    /**
     * The safe cast yields null both for a missing alias and for an entry of another kind, which
     * lets callers fall through to generation. The public key comes from the entry's certificate,
     * since a private key entry stores the private key together with its certificate chain.
     */
    private fun getKeyPair(keyStore: KeyStore, alias: String): KeyPair? {
        val keyEntry = keyStore.getEntry(alias, null) as? KeyStore.PrivateKeyEntry ?: return null
        val privateKey = keyEntry.privateKey
        val publicKey = keyEntry.certificate.publicKey
        return KeyPair(publicKey, privateKey)
    }

    /**
     * Null for a missing alias or for a key pair entry, following the same rule as getKeyPair.
     */
    private fun getSecretKey(keyStore: KeyStore, alias: String): SecretKey? {
        return (keyStore.getEntry(alias, null) as? KeyStore.SecretKeyEntry)?.secretKey
    }

    @TargetApi(Build.VERSION_CODES.M)
    private fun createSecretKeyPostM(
        alias: String,
        authenticationIsRequired: Boolean
    ): SecretKey {
        // The key is limited to encrypt and decrypt, with a 256-bit size, and is generated inside
        // the keystore under the given alias.
        val builder = KeyGenParameterSpec.Builder(
            alias,
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        )
            .setBlockModes(t.a(20644))
            .setEncryptionPaddings(t.a(20645))
            .setKeySize(AES_KEY_SIZE)
            .setUserAuthenticationRequired(authenticationIsRequired)

        // Biometric invalidation is only available from API 24, so on older releases this setting
        // is simply not applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.setInvalidatedByBiometricEnrollment(true)
        }

        // StrongBox is requested only when the device reports the feature, because asking for it
        // on a device without one makes key generation fail.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val isStrongBoxBacked =
                context.packageManager.hasSystemFeature(t.a(20646))
            builder.setIsStrongBoxBacked(isStrongBoxBacked)
        }

        val keyGenParameterSpec = builder.build()
        val keyGenerator =
            KeyGenerator.getInstance(t.a(20648), t.a(20649))

        // generateKey both creates the key and stores it under the alias named in the spec.
        keyGenerator.init(keyGenParameterSpec)
        return keyGenerator.generateKey()
    }

    // Derives an AES key from the encoded public key of a legacy RSA key pair
    private fun createSecretKeyLollipop(alias: String): SecretKey {
        val keys = createRsaKeysLollipop(alias)
        val publicKey = keys.public.encoded
        val intermediateKey = ByteArray(AES_KEY_SIZE_LOLLIPOP)

        for (i in intermediateKey.indices) {
            intermediateKey[i] = publicKey[i / 256]
        }

        return SecretKeySpec(intermediateKey, t.a(20643))
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Suppress("deprecation")
    private fun createEcKeyPairBelowM(alias: String): KeyPair {
        val start = Date(System.currentTimeMillis() - CERTIFICATE_PAST_VALIDITY_IN_YEARS)
        val end = Date(System.currentTimeMillis() + CERTIFICATE_FUTURE_VALIDITY_IN_YEARS)
        val serialNumber = BigInteger.valueOf(Random.nextLong(MAX_SERIAL_NUMBER))
        val spec = KeyPairGeneratorSpec.Builder(context)
            .setAlias(alias)
            .setKeySize(EC_SIGNING_KEY_SIZE)
            .setKeyType(t.a(20624))
            .setSubject(X500Principal(t.a(20625)))
            .setSerialNumber(serialNumber)
            .setStartDate(start)
            .setEndDate(end)
            .build()

        val generator =
            KeyPairGenerator.getInstance(t.a(20627), t.a(20628))
        generator.initialize(spec)
        return generator.generateKeyPair()
    }

    @TargetApi(Build.VERSION_CODES.M)
    private fun createEcKeyPairAboveM(alias: String): KeyPair {
        // The pair is limited to signing and verifying; the serial number is a random 64-bit value
        // and the certificate ends ten years from now.
        val builder = KeyGenParameterSpec.Builder(
            alias, KeyProperties.PURPOSE_SIGN or KeyProperties.PURPOSE_VERIFY
        )
            .setKeySize(EC_SIGNING_KEY_SIZE)
            .setCertificateSubject(
                X500Principal(t.a(20617))
            )
            .setCertificateSerialNumber(BigInteger.valueOf(SecureRandom().nextLong()))
            .setKeyValidityEnd(Date(System.currentTimeMillis() + CERTIFICATE_FUTURE_VALIDITY_IN_YEARS))
            .setDigests(t.a(20618), t.a(20619))

        val keyPairGenerator =
            KeyPairGenerator.getInstance(t.a(20621), t.a(20622))
        keyPairGenerator.initialize(builder.build())
        return keyPairGenerator.generateKeyPair()
    }

    @TargetApi(Build.VERSION_CODES.M)
    private fun createRsaKeyPairAboveM(alias: String): KeyPair {

        // All four purposes are granted, so one pair can encrypt, decrypt, sign and verify; the
        // certificate subject ends with the alias, and the certificate expires ten years after
        // creation.
        val parameterSpec = KeyGenParameterSpec
            .Builder(
                alias, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
                        or KeyProperties.PURPOSE_SIGN or KeyProperties.PURPOSE_VERIFY
            )
            .setKeySize(RSA_KEY_SIZE)
            .setCertificateSubject(X500Principal(t.a(20630) + alias))
            .setCertificateSerialNumber(BigInteger.valueOf(SecureRandom().nextLong()))
            .setDigests(t.a(20631))
            .setBlockModes(t.a(20632))
            .setEncryptionPaddings(t.a(20633))
            .setCertificateNotAfter(Date(System.currentTimeMillis() + CERTIFICATE_FUTURE_VALIDITY_IN_YEARS))
            .build()

        val keyPairGenerator =
            KeyPairGenerator.getInstance(t.a(20635), t.a(20636))
        keyPairGenerator.initialize(parameterSpec)
        return keyPairGenerator.genKeyPair()
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Suppress("deprecation")
    private fun createRsaKeysLollipop(alias: String): KeyPair {

        val start = Date(System.currentTimeMillis() - CERTIFICATE_PAST_VALIDITY_IN_YEARS)
        val end = Date(System.currentTimeMillis() + CERTIFICATE_FUTURE_VALIDITY_IN_YEARS)
        val spec = KeyPairGeneratorSpec.Builder(context)
            .setAlias(alias)
            .setStartDate(start)
            .setKeySize(RSA_KEY_SIZE)
            .setEndDate(end)
            .setSerialNumber(BigInteger.ONE)
            .setSubject(X500Principal(t.a(20638) + alias))
            .build()

        val keyPairGenerator =
            KeyPairGenerator.getInstance(t.a(20640), t.a(20641))
        keyPairGenerator.initialize(spec)
        return keyPairGenerator.genKeyPair()
    }

    /**
     * The key length follows the decoded bytes: for example, 44 Base64 characters decode to 32
     * bytes, which gives a 256-bit key.
     */
    fun importAESKey(stringKey: String, alias: KeystoreAlias) {
        val aeKey = Base64.decode(stringKey, Base64.DEFAULT)
        val secretKey = SecretKeySpec(aeKey, 0, aeKey.size, t.a(20664))
        val entry = KeyStore.SecretKeyEntry(secretKey)

        // The protection limits the imported key to encrypt and decrypt with the given block mode
        // and padding; setEntry replaces any entry already under the alias.
        val params = KeyProtection.Builder(
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        )
            .setBlockModes(t.a(20665))
            .setEncryptionPaddings(t.a(20666))
            .build()
        keyStore.setEntry(alias.alias, entry, params)
    }

    private companion object {
        init {
            t.a(SecureAndroidKeystore::class.java, 1001)
        }

        /**
         * Key sizes in this object are in bits.
         */
        const val EC_SIGNING_KEY_SIZE = 256
        /**
         * The value is in milliseconds: 31556952000 ms is 365.2425 days, one average Gregorian
         * year.
         */
        const val CERTIFICATE_PAST_VALIDITY_IN_YEARS: Long = 31556952000L
        /**
         * 315569520000 ms is ten times the yearly value, so certificates run for about ten years
         * from creation.
         */
        const val CERTIFICATE_FUTURE_VALIDITY_IN_YEARS: Long = 315569520000L
        const val MAX_SERIAL_NUMBER = 2147483646L

        const val AES_KEY_SIZE_LOLLIPOP = 32
        const val AES_KEY_SIZE = 256
        /**
         * 2048 bits is used for both RSA generators.
         */
        const val RSA_KEY_SIZE = 2048
    }
}
