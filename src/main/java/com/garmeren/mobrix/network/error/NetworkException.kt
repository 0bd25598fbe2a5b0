/*
 * Sealed set of network failures: the first three carry no text, the status-style cases carry a
 * client message and a raw message, and CustomError can be extended for other cases.
 */
package com.garmeren.mobrix.network.error

/**
 * The Throwable message prefers clientErrorMessage: ("Card expired", "400") gives "Card expired",
 * (null, "timeout") gives "timeout", and two nulls give null.
 */
sealed class NetworkException(val clientErrorMessage: String? = null, message: String? = null) : Throwable(
    message = clientErrorMessage ?: message
) {
    /**
     * These no-argument cases leave both messages null.
     */
    class NoInternetConnection : NetworkException()
    class TimeOutException : NetworkException()
    class SSLHandkshakeException : NetworkException()

    class BadRequestException(clientErrorMessage: String?, message: String?) : NetworkException(clientErrorMessage, message)
    class UnauthorizedException(clientErrorMessage: String?, message: String?) : NetworkException(clientErrorMessage, message)
    class ForbiddenException(clientErrorMessage: String?, message: String?) : NetworkException(clientErrorMessage, message)
    class NotFoundException(clientErrorMessage: String?, message: String?) : NetworkException(clientErrorMessage, message)
    class UnprocessableEntityException(clientErrorMessage: String?, message: String?) : NetworkException(clientErrorMessage, message)
    class InternalErrorException(clientErrorMessage: String?, message: String?) : NetworkException(clientErrorMessage, message)
    class UnavailableException(clientErrorMessage: String?, message: String?) : NetworkException(clientErrorMessage, message)
    class UnknownException(clientErrorMessage: String?, message: String?) : NetworkException(clientErrorMessage, message)

    /**
     * Being abstract and not sealed, it can be subclassed outside this file.
     */
    abstract class CustomError(clientErrorMessage: String?, message: String?) : NetworkException(clientErrorMessage, message)
}
