/*
 * Sealed error types for a missing token or missing PIN, sharing one default message.
 */
package com.garmeren.mobrix.authenticatorData.exception

import ypncmcas.t

sealed class AuthenticatorExceptions(
    message: String = t.a(104736)
) : Throwable(message) {
    class TokenNotSetException : AuthenticatorExceptions()
    class PinNotSetException : AuthenticatorExceptions()
}
