/*
 * Lets a request override OkHttp's connect, read and write timeouts per call through three headers
 * whose names come from StringLookup. Each header value is read as whole milliseconds; a missing
 * or non-integer value keeps the chain's current timeout. The headers are stripped before the
 * request proceeds, so they are not sent on.
 */
package com.garmeren.mobrix.network.client

import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import stringtable.StringLookup

class TimeoutCustomizationInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {

        val request = chain.request()

        val connectTimeoutHeader = StringLookup.get(103147)
        val connectTimeout = request.timeoutHeaderValue(connectTimeoutHeader) ?: chain.connectTimeoutMillis()
        val readTimeoutHeader = StringLookup.get(103148)
        val readTimeout = request.timeoutHeaderValue(readTimeoutHeader) ?: chain.readTimeoutMillis()
        val writeTimeoutHeader = StringLookup.get(103149)
        val writeTimeout = request.timeoutHeaderValue(writeTimeoutHeader) ?: chain.writeTimeoutMillis()

        val timeoutRequest =
            request.newBuilder()
                .removeHeader(connectTimeoutHeader)
                .removeHeader(readTimeoutHeader)
                .removeHeader(writeTimeoutHeader)
                .build()

        return chain
            .withConnectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
            .withReadTimeout(readTimeout, TimeUnit.MILLISECONDS)
            .withWriteTimeout(writeTimeout, TimeUnit.MILLISECONDS)
            .proceed(timeoutRequest)
    }

    /**
     * Example: "5000" gives 5000, while "5s" or an absent header gives null.
     */
    private fun Request.timeoutHeaderValue(headerName: String) = header(headerName)?.toIntOrNull()
}
