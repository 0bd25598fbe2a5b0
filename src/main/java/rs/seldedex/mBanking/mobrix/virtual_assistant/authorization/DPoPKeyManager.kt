/*
 * Creates elliptic-curve signing key pairs in a keystore, one per alias, and keeps a random key id
 * for each alias in private shared preferences. getOrCreateKey returns an id and makes a new pair
 * when either the id or the keystore entry is missing. getPrivateKey and getPublicJwk load the
 * keystore again on each call and read the entry by alias. getPublicJwk throws when no key id is
 * found for the alias.
 */
package rs.seldedex.mBanking.mobrix.virtual_assistant.authorization

import android.content.Context
import android.content.SharedPreferences
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import com.nimbusds.jose.jwk.Curve
import com.nimbusds.jose.jwk.ECKey
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import java.security.interfaces.ECPrivateKey
import java.security.interfaces.ECPublicKey
import java.security.spec.ECGenParameterSpec
import java.util.UUID
import ypncmcas.t

class DPoPKeyManager(private val context: Context) {

    companion object {
        init {
            t.a(DPoPKeyManager::class.java, 1477)
        }
    }

    /**
     * Used as the KeyStore type in every lookup and as the provider name when generating, so
     * generated pairs are read back from the same store.
     */
    private val KEYSTORE = t.a(6014)
    private val prefs: SharedPreferences =
        context.getSharedPreferences(t.a(6015), Context.MODE_PRIVATE)

    // Reuses the stored key id only while the keystore still holds the key pair.
    fun getOrCreateKey(alias: String): String {
        val existing = prefs.getString(t.a(6023) + alias, null)
        // For example, if the keystore entry was removed but an id remains, a new pair and a new
        // id replace both.
        return if (existing == null || !hasKey(alias))
            generateKey(alias)
        else existing
    }

    private fun hasKey(alias: String): Boolean {
        // A KeyStore must be loaded before it is queried, and passing null loads it without an
        // input stream.
        val ks = KeyStore.getInstance(KEYSTORE).apply { load(null) }
        return ks.containsAlias(alias)
    }

    private fun generateKey(alias: String): String {
        val kpg = KeyPairGenerator.getInstance(
            t.a(6017), KEYSTORE
        )
        kpg.initialize(
            KeyGenParameterSpec.Builder(
                alias,
                KeyProperties.PURPOSE_SIGN or KeyProperties.PURPOSE_VERIFY
            )
                .setDigests(t.a(6018))
                .setAlgorithmParameterSpec(ECGenParameterSpec(
                    t.a(6019)
                ))
                .build()
        )
        // The returned pair is not kept; later calls fetch it from the keystore by alias.
        kpg.generateKeyPair()

        // The id is random and unrelated to the key material, so every regeneration gives a new
        // id.
        val kid = UUID.randomUUID().toString()
        prefs.edit().putString(t.a(6021) + alias, kid).apply()
        return kid
    }

    fun getPrivateKey(alias: String): ECPrivateKey {
        val ks = KeyStore.getInstance(KEYSTORE).apply { load(null) }
        // Throws if the alias has no entry, because the null result cannot be cast to a non-null
        // type.
        return ks.getKey(alias, null) as ECPrivateKey
    }

    fun getPublicJwk(alias: String): ECKey {
        val ks = KeyStore.getInstance(KEYSTORE).apply { load(null) }

        val publicKey = ks.getCertificate(alias).publicKey as ECPublicKey
        val privateKey = ks.getKey(alias, null) as PrivateKey

        val kid = prefs.getString(t.a(6029) + alias, null)
            ?: error(t.a(6031) + alias)
        // The curve is fixed to P-256, and the private part is included so the JWK can be used for
        // signing.
        return ECKey.Builder(Curve.P_256, publicKey)
            .privateKey(privateKey)
            .keyID(kid)
            .build()
    }
}
