/*
 * Adds a header built by the factory to each request that passes through, then hands the request
 * on down the chain.
 */
package com.garmeren.mobrix.network.decorator

import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response
import ypncmcas.t

class FingerprintHeaderInterceptor(private val fingerprintHeaderFactory: FingerprintHeaderFactory) :
    Interceptor {

    /**
     * runBlocking holds this OkHttp call thread until the header value has been produced.
     */
    override fun intercept(chain: Interceptor.Chain): Response = runBlocking {
        // addHeader appends, so a header already set under the same name stays on the request.
        val out = chain.request().newBuilder().addHeader(
            t.a(65718),
            fingerprintHeaderFactory.createHeader()
        ).build()
        return@runBlocking chain.proceed(out)
    }
}
