/*
 * Authentication outcome in which only Success sets isSuccess true, and Failure passes its
 * optional error through as errorString.
 */
package com.garmeren.mobrix.authenticator

sealed class AuthenticatorState(
    val isSuccess: Boolean,
    val errorString: String? = null,
) {
    object Success : AuthenticatorState(true)

    object Waiting : AuthenticatorState(false)

    data class Failure(
        val error: String? = null,
    ) : AuthenticatorState(false, error)
}
