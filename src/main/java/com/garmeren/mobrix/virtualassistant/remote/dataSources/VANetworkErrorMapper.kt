/*
 * Turns failed calls into NetworkException values for the network client. For an HTTP error it
 * reads the body for an errorCode and passes it on with the status code; for an I/O failure it
 * picks the exception by type. Both paths return the exception instead of throwing it.
 */
package com.garmeren.mobrix.virtualassistant.remote.dataSources

import com.google.gson.Gson
import com.garmeren.mobrix.network.client.NetworkErrorMapperInterface
import com.garmeren.mobrix.network.client.toNetworkException
import com.garmeren.mobrix.network.error.NetworkException
import com.garmeren.mobrix.virtualassistant.remote.domain.ErrorResponse
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException
import okhttp3.ResponseBody

internal class VANetworkErrorMapper : NetworkErrorMapperInterface {
    override fun mapHttpErrorToException(
        errorBody: ResponseBody?,
        gson: Gson,
        code: Int,
        rawHttpResponseMessage: String?
    ): NetworkException {
        // A null body gives a null error code rather than an error. A body that is empty or not
        // valid JSON for ErrorResponse also gives a null error code.
        val bankingErrorResponse: ErrorResponse? = try {
            errorBody?.toClientError(gson)
        } catch (e: RuntimeException) {
            // Gson reports malformed JSON with unchecked exceptions, so catching RuntimeException
            // keeps a bad body from hiding the HTTP error.
            null
        }

        // For example, a 400 whose body sets errorCode passes that code along, while a response
        // with no body passes null and leaves only the status and raw message.
        return code.toNetworkException(
            clientErrorMessage = bankingErrorResponse?.errorCode,
            message = rawHttpResponseMessage
        )
    }

    override fun mapIOException(ioException: IOException): NetworkException {
        return when (ioException) {
            is UnknownHostException -> {
                NetworkException.NoInternetConnection()
            }

            is SSLHandshakeException -> {
                NetworkException.SSLHandkshakeException()
            }

            is SocketTimeoutException -> {
                NetworkException.TimeOutException()
            }

            else -> {
                // Any other IOException becomes an unknown error that keeps only the exception's
                // message.
                NetworkException.UnknownException(null, ioException.message)
            }
        }
    }

    private fun ResponseBody.toClientError(gson: Gson): ErrorResponse {
        // charStream decodes with the charset from the body's content type and falls back to
        // UTF-8.
        val reader = charStream()
        return gson.fromJson(reader, ErrorResponse::class.java)
    }
}
