/*
 * Turns failed network calls into NetworkException values. For an HTTP error, the error body is
 * parsed with Gson into ClientError, and its message text goes, with the raw response message, to
 * the status-code mapping in toNetworkException. For an IOException, the exception's class picks
 * the result type, and the first matching branch wins.
 */
package com.garmeren.mobrix.network.client

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.garmeren.mobrix.network.error.NetworkException
import com.garmeren.mobrix.network.model.ClientError
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException
import okhttp3.ResponseBody

class NetworkErrorMapperImpl : NetworkErrorMapperInterface {
    override fun mapHttpErrorToException(errorBody: ResponseBody?, gson: Gson, code: Int, rawHttpResponseMessage: String?): NetworkException {
        // This is null when the body is absent, unparseable or lacks a message; the exception is
        // still built from the code.
        val clientErrorMessage = errorBody?.toClientError(gson)?.message?.text
        return code.toNetworkException(clientErrorMessage, rawHttpResponseMessage)
    }

    override fun mapIOException(ioException: IOException): NetworkException =
        when (ioException) {
            is UnknownHostException -> NetworkException.NoInternetConnection()
            is SSLHandshakeException -> NetworkException.SSLHandkshakeException()
            is SocketTimeoutException -> NetworkException.TimeOutException()
            else -> NetworkException.UnknownException(null, ioException.message)
        }

    private fun ResponseBody.toClientError(gson: Gson): ClientError? =
        try {
            gson.fromJson(this.charStream(), ClientError::class.java)
        } catch (e: JsonParseException) {
            null
        }
}
