/*
 * Gets an access token in two HTTP steps, all under one key alias. First it posts the app id,
 * scope and the key's public JWK, authorized with a token from localTokenProvider, to get an
 * assertion. Then it exchanges that assertion at the token endpoint with a proof from
 * proofBuilder. A nonce is kept per URL in nonceStore: it is saved from a matching error response
 * and cleared on any other reply. Each request suspends through an OkHttp enqueue wrapper.
 */
package rs.seldedex.mBanking.mobrix.virtual_assistant.authorization

import android.content.Context
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Callback
import okhttp3.Call
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject
import ypncmcas.t
import java.io.IOException
import kotlin.coroutines.resumeWithException

class RCFSAuthClient(
    private val context: Context,
    private val assertionEndpoint: String,
    private val tokenEndpoint: String,
    private val localTokenProvider: () -> String
) {

    private val client = OkHttpClient()
    private val keyManager = DPoPKeyManager(context)
    private val proofBuilder = DPoPProofBuilder(keyManager)
    private val nonceStore = NonceStore(context)

    companion object {
        init {
            // Registers the class with the string decoder before any string is read
            t.a(RCFSAuthClient::class.java, 2673)
        }
    }

    suspend fun getDpopToken(
        alias: String,
        appId: String,
        scope: String
    ): String {
        // Called only for its side effect, so the key exists before requestAssertion reads its
        // public JWK and the proof is signed.
        keyManager.getOrCreateKey(alias)

        val assertion = requestAssertion(
            appId,
            scope,
            alias
        )

        return requestDpopAccessToken(alias, assertion)
    }

    private suspend fun requestAssertion(
        appId: String,
        scope: String,
        alias: String
    ): String {
        val jwk = keyManager.getPublicJwk(alias).toPublicJWK().toJSONObject()
        val json = JSONObject().apply {
            put(t.a(34700), appId)
            put(t.a(34701), scope)
            put(t.a(34703), JSONObject().put(t.a(34702), jwk))
        }
        val contentType = t.a(34704)

        val request = Request.Builder()
            .url(assertionEndpoint)
            .post(json.toString().toRequestBody(contentType.toMediaTypeOrNull()))
            .header(t.a(34707), t.a(34706) + localTokenProvider.invoke())
            .header(t.a(34708), contentType)
              .build()

        val response = client.await(request)
        // A null body throws, and getString throws a JSONException if the field is missing.
        return JSONObject(response.body?.string() ?: throw Exception(t.a(34711))).getString(t.a(34709))
    }

    private suspend fun requestDpopAccessToken(alias: String, assertion: String): String {
        val url = tokenEndpoint
        // This is null on the first call for a URL, so the first proof carries no nonce.
        val nonce = nonceStore.get(url)
        val proof = proofBuilder.createProof(alias, t.a(34713), url, nonce = nonce)


        val body = FormBody.Builder()
            .add(t.a(34714), t.a(34715))
            .add(t.a(34716), assertion)
            .build()

        val request = Request.Builder()
            .url(url)
            .post(body)
            .header(t.a(34717), proof)
            .header(t.a(34718), t.a(34719))
            .build()

        val response = client.await(request)
        val json = JSONObject(response.body?.string() ?: throw Exception(t.a(34727)))

        // On this error value, the nonce comes from the first header present, and the call throws
        // if neither header is there. It is stored, and the exchange runs again so that a new
        // proof includes it.
        if (json.optString(t.a(34720)) == t.a(34721)) {
            val newNonce = response.header(t.a(34722))
                ?: response.header(t.a(34723))
                    ?: throw Exception(t.a(34724))
                    nonceStore.set(url, newNonce)
                    return requestDpopAccessToken(alias, assertion)
                }
                // This runs on any other reply, so the next exchange starts without a stale nonce.
                nonceStore.clear(url)
                return json.getString(t.a(34725))
            }

    private suspend fun OkHttpClient.await(request: Request): Response =
        suspendCancellableCoroutine { cont ->
            val call = this.newCall(request)
            // Cancelling the coroutine also cancels the HTTP call.
            cont.invokeOnCancellation { call.cancel() }
            call.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    if (!cont.isCancelled) cont.resumeWithException(e)
                }

                override fun onResponse(call: Call, response: Response) {
                    // The response is closed if the coroutine was cancelled first, or was
                    // cancelled while resuming.
                    if (!cont.isCancelled) cont.resume(response) { response.close() } else response.close()
                }
            })
        }
}
