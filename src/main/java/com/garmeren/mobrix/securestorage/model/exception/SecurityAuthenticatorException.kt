/*
 * Closed set of authentication failures that extend Throwable instead of Exception, so catch (e:
 * Exception) does not catch them.
 */
package com.garmeren.mobrix.securestorage.model.exception

sealed class SecurityAuthenticatorException : Throwable() {
    class NoHardwareException : SecurityAuthenticatorException()
    class HardwareNotSetup : SecurityAuthenticatorException()
    class AuthenticationDismissed : SecurityAuthenticatorException()
    class TooManyAttemptsException : SecurityAuthenticatorException()
}
