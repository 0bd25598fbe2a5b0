/*
 * Retries a rejected request once, adding a fresh token from AuthTokenProvider under a header
 * named via StringLookup.
 */
package com.garmeren.mobrix.network.client

import com.garmeren.mobrix.network.AuthTokenProvider
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import stringtable.StringLookup

class OkHttpAuthenticator(
    private val authTokenProvider: AuthTokenProvider
) : Authenticator {

    private companion object {
        private const val MAX_RESPONSE_COUNT = 2
    }

    private val mutex = Mutex()

    /**
     * On the first rejection there is no prior response, so the count is 1 and the request is
     * retried; a rejected retry counts 2 and returns null, letting OkHttp give up.
     */
    override fun authenticate(route: Route?, response: Response): Request? {

        // We no longer want to send this unauthorized request
        if (response.responseCount() >= MAX_RESPONSE_COUNT) return null

        return runBlocking {
            val bearerTokenPrefix = StringLookup.get(74401)
            // The mutex lets only one token fetch run at a time; runCatching turns any failure
            // into null, so no retry is made.
            mutex.withLock {
                runCatching {
                    val newAuthToken = authTokenProvider.getNewAuthToken()
                    response.request.newBuilder()
                        .header(StringLookup.get(74403), "$bearerTokenPrefix$newAuthToken")
                        .build()
                }.getOrNull()
            }
        }
    }

}
