/*
 * States a token refresh can report; RefreshTokenStateCollector maps Success and StartBiometryFlow
 * to true, the rest to false.
 */
package com.garmeren.mobrix.authenticator

sealed class AuthenticatorRefreshTokenState {
    object Waiting : AuthenticatorRefreshTokenState()

    object StartBiometryFlow : AuthenticatorRefreshTokenState()

    object StartPinFlow : AuthenticatorRefreshTokenState()

    object Success : AuthenticatorRefreshTokenState()
}
