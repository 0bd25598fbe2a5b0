/*
 * Maps an HTTP status code to the matching NetworkException subtype, passing both messages through
 * unchanged.
 */
package com.garmeren.mobrix.network.client

import com.garmeren.mobrix.network.error.NetworkException
import java.net.HttpURLConnection.HTTP_BAD_REQUEST
import java.net.HttpURLConnection.HTTP_FORBIDDEN
import java.net.HttpURLConnection.HTTP_INTERNAL_ERROR
import java.net.HttpURLConnection.HTTP_NOT_FOUND
import java.net.HttpURLConnection.HTTP_UNAUTHORIZED
import java.net.HttpURLConnection.HTTP_UNAVAILABLE

/**
 * HttpURLConnection has no constant for 422, so it is declared here.
 */
private const val HTTP_UNPROCESSABLE_ENTITY = 422

/**
 * Only the seven listed codes get a specific type; any other, such as 502 or 409, becomes
 * UnknownException. Example: 404 gives NotFoundException carrying the same two messages.
 */
fun Int.toNetworkException(clientErrorMessage: String?, message: String?) =
    when (this) {
        HTTP_BAD_REQUEST -> NetworkException.BadRequestException(clientErrorMessage, message)
        HTTP_UNAUTHORIZED -> NetworkException.UnauthorizedException(clientErrorMessage, message)
        HTTP_FORBIDDEN -> NetworkException.ForbiddenException(clientErrorMessage, message)
        HTTP_NOT_FOUND -> NetworkException.NotFoundException(clientErrorMessage, message)
        HTTP_UNPROCESSABLE_ENTITY -> NetworkException.UnprocessableEntityException(clientErrorMessage, message)
        HTTP_INTERNAL_ERROR -> NetworkException.InternalErrorException(clientErrorMessage, message)
        HTTP_UNAVAILABLE -> NetworkException.UnavailableException(clientErrorMessage, message)
        else -> NetworkException.UnknownException(clientErrorMessage, message)
    }
