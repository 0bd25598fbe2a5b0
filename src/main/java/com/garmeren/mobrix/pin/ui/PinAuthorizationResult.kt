/*
 * Outcome of a PIN check; errorMessage is optional and defaults to null.
 */
package com.garmeren.mobrix.pin.ui

data class PinAuthorizationResult(
    val isSuccess: Boolean,
    val errorMessage: String? = null,
)
