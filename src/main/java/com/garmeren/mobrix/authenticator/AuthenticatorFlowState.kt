/*
 * Closed set of outcomes the authenticator flow reports, for biometry setup, authorisation and
 * login; because it is sealed, a when over it can be exhaustive.
 */
package com.garmeren.mobrix.authenticator

/**
 * States that the authenticator flow can report.
 */
internal sealed class AuthenticatorFlowState {
    data class SetupBiometryDone(val success: Boolean) : AuthenticatorFlowState()
    data object OnAllRetriesFailed : AuthenticatorFlowState()
    object OnSetupBiometryHelp : AuthenticatorFlowState()

    data object AuthorisationPinForgotPassword : AuthenticatorFlowState()
    /**
     * hashedPin is nullable here and in the login states, so receivers must handle its absence.
     */
    data class AuthorizationFinished(val hashedPin: String?, val authorisationID: Int) : AuthenticatorFlowState()

    data object LoginPinForgotPassword : AuthenticatorFlowState()
    data class RefreshTokenReady(val token: String, val hashedPin: String?) : AuthenticatorFlowState()
    data class TokenSet(val hashedPin: String?) : AuthenticatorFlowState()
}
