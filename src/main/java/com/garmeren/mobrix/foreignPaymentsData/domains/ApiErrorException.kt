/*
 * Exception carrying an ErrorsResponse; its message joins every error message, separated by ", ".
 */
package com.garmeren.mobrix.foreignPaymentsData.domains

class ApiErrorException(val errorResponse: ErrorsResponse) : Exception() {
    /**
     * Computed once at construction; false when errors is empty.
     */
    val isAnyInputError: Boolean = errorResponse.errors.any { it.showErrorUnderField }

    override val message: String
        get() = errorResponse.errors.joinToString { it.message }
}
