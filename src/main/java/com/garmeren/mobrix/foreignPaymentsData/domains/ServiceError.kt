/*
 * Holds a serializable service error whose flag is true when code, type and source all match one
 * fixed combination.
 */
package com.garmeren.mobrix.foreignPaymentsData.domains

import kotlinx.serialization.Serializable

import ypncmcas.t

@Serializable
data class ServiceError(
    val source: String,
    val type: String,
    val code: Int,
    val message: String,
    val path: String? = null,
    val arguments: List<String>? = null,
) {
    /**
     * Only code, type and source decide this; path and arguments are ignored.
     */
    val showErrorUnderField: Boolean
        get() =
            code == HttpStatusCode.BAD_REQUEST.code
                && type == t.a(86057)
                && source == t.a(86058)
}
