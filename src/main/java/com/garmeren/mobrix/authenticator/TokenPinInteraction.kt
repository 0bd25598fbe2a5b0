/*
 * Handles PIN and biometric input when a refresh token is needed. The hashed PIN is sent to the
 * view model to fetch the refresh token, and the outcome is read back from its state. Retries are
 * counted in shared state, and success sets the refresh-token readiness flag.
 */
package com.garmeren.mobrix.authenticator

import androidx.compose.runtime.MutableState
import com.garmeren.mobrix.pin.ui.PinAuthorizationInteractionInterface
import com.garmeren.mobrix.pin.ui.PinAuthorizationResult

internal class TokenPinInteraction(
    private val viewModel: AuthenticatorViewModel,
    private val retriesLeft: MutableState<Int?>,
    private val retriesError: String,
    private val lastRetryError: String,
    private val dependencies: AuthenticatorNavigationDependencies,
    private val isRefreshTokenReady: MutableState<Boolean>
) : PinAuthorizationInteractionInterface {
    override suspend fun onBiometricsClicked(): PinAuthorizationResult {
        viewModel.getHashedPinFromBiometry()
        // The result comes from the view model's state after the biometric lookup.
        return(viewModel.authenticatorState.pinAuthorizationResult())
    }

    override suspend fun onPinEntered(hashedPin: String): PinAuthorizationResult {
        // Stays null when the retry count is null, so no message is prepared and no retries are
        // counted.
        var error: String? = null
        retriesLeft.value?.let { retries ->
            if (retries > 1) {
                error = String.format(retriesError, retries)
            } else {
                error = lastRetryError
            }
        }
        viewModel.retrieveRefreshTokenWithSetHashedPin(hashedPin, error)

        val state = viewModel.authenticatorState.pinAuthorizationResult()
        // A failed attempt uses up one retry; with none left the caller is notified.
        if(!state.isSuccess){
            retriesLeft.value?.let { retries ->
                if (retries > 0) {
                    retriesLeft.value = retries - 1
                } else {
                    dependencies.onAllRetriesFinished()
                }
            }
        }
        return state
    }

    override fun onPinSuccess() {
        isRefreshTokenReady.value = true
    }

    override fun onForgotPin() {
        // Unlike the authorisation flow, a forgotten PIN here goes to the login recovery path.
        dependencies.onLoginForgetPassword()
    }
}
