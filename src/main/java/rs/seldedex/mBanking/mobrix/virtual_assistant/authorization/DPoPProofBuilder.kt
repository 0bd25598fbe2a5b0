/*
 * Produces a compact signed JWT proof for one HTTP request, using a key held by DPoPKeyManager.
 * createProof gets the alias's JWK and sets a fresh jti, the method, the URL and the issue time as
 * claims. It adds nonce and access-token hash claims only when those arguments are given, then
 * signs with ES256 and puts only the public key in the header.
 */
package rs.seldedex.mBanking.mobrix.virtual_assistant.authorization

import com.nimbusds.jose.JOSEObjectType
import com.nimbusds.jose.JWSAlgorithm
import com.nimbusds.jose.JWSHeader
import com.nimbusds.jose.crypto.ECDSASigner
import com.nimbusds.jwt.JWTClaimsSet
import com.nimbusds.jwt.SignedJWT
import java.security.MessageDigest
import java.time.Instant
import java.util.Base64
import java.util.Date
import java.util.UUID
import kotlin.text.Charsets
import ypncmcas.t

// Builds signed DPoP proofs; the access-token hash and nonce claims are optional.
class DPoPProofBuilder(private val keyManager: DPoPKeyManager) {

    companion object {
        init {
            t.a(DPoPProofBuilder::class.java, 2204)
        }
    }

    fun createProof(
        alias: String,
        htm: String,
        htu: String,
        accessToken: String? = null,
        nonce: String? = null
    ): String {
        // Throws if no key id is stored for the alias.
        val jwk = keyManager.getPublicJwk(alias)
        val signer = ECDSASigner(jwk)
        // Whole seconds, so the issue time drops any fraction of a second.
        val now = Instant.now().epochSecond

        val claimsBuilder = JWTClaimsSet.Builder()
            .jwtID(UUID.randomUUID().toString())  // jti
            .claim(t.a(19584), htm)
            .claim(t.a(19585), htu)
            .issueTime(Date.from(Instant.ofEpochSecond(now)))

        nonce?.let { claimsBuilder.claim(t.a(19586), it) }

        if (accessToken != null) {
            val base64Encoder = Base64.getUrlEncoder().withoutPadding()
            // Hashes the token's UTF-8 bytes and encodes them as unpadded base64url; a 32-byte
            // digest becomes 43 characters.
            val digest = MessageDigest.getInstance(t.a(19587))
                .digest(accessToken.toByteArray(Charsets.UTF_8))
            val ath = base64Encoder.encodeToString(digest)
            claimsBuilder.claim(t.a(19589), ath)
        }

        val header = JWSHeader.Builder(JWSAlgorithm.ES256)
            .type(JOSEObjectType(t.a(19590)))
            .jwk(jwk.toPublicJWK())
            .build()

        val signedJWT = SignedJWT(header, claimsBuilder.build())
        signedJWT.sign(signer)

        return signedJWT.serialize()
    }
}
