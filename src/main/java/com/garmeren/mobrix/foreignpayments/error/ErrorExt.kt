/*
 * Turns any error into an ApiErrorException. A caught value that already is one is returned as is,
 * and anything else becomes one shared fallback instance.
 */
package com.garmeren.mobrix.foreignpayments.error

import com.garmeren.mobrix.foreignPaymentsData.domains.ApiErrorException
import com.garmeren.mobrix.foreignPaymentsData.domains.ErrorsResponse
import com.garmeren.mobrix.foreignPaymentsData.domains.HttpStatusCode
import com.garmeren.mobrix.foreignPaymentsData.domains.ServiceError
import ypncmcas.t

/**
 * For example, an IOException is replaced by unknownApiServiceErrorException, and its original
 * details are dropped.
 */
fun Throwable.toApiErrorException() = this as? ApiErrorException ?: unknownApiServiceErrorException

/**
 * Exception is a narrower type than Throwable, so Kotlin picks this overload for Exception
 * receivers, and it gives the same result.
 */
fun Exception.toApiErrorException() = this as? ApiErrorException ?: unknownApiServiceErrorException

/**
 * The fallback is built once and reports a single ServiceError with the internal-server-error code
 * and an empty final list.
 */
val unknownApiServiceErrorException = ApiErrorException(
    ErrorsResponse(
        listOf(
            ServiceError(
                t.a(30939),
                t.a(30940),
                HttpStatusCode.INTERNAL_SERVER_ERROR.code,
                t.a(30941),
                t.a(30938),
                emptyList()
            )
        )
    )
)
