/*
 * Handles PIN and biometric input on the authorisation screen. Each check goes through the view
 * model, and the result is read back from its state once the suspend call returns. It also counts
 * retries in shared state and sets the readiness flag that AuthorisationDoneEffect watches.
 */
package com.garmeren.mobrix.authenticator

import androidx.compose.runtime.MutableState
import com.garmeren.mobrix.pin.ui.PinAuthorizationInteractionInterface
import com.garmeren.mobrix.pin.ui.PinAuthorizationResult

internal class AuthorisationPinInteraction(
    private val viewModel: AuthenticatorViewModel,
    private val retriesLeft: MutableState<Int?>,
    private val retriesError: String,
    private val lastRetryError: String,
    private val dependencies: AuthenticatorNavigationDependencies,
    private val isAuthorizationReady: MutableState<Boolean>
) : PinAuthorizationInteractionInterface {

    override suspend fun onBiometricsClicked(): PinAuthorizationResult {
        viewModel.getHashedPinFromBiometry()
        // The result comes from the view model's state after the biometric lookup, not from a
        // return value.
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
        // The message is prepared before the check and passed along with it.
        viewModel.checkPinMatches(hashedPin, error)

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
        // This triggers AuthorisationDoneEffect, which finishes the flow.
        isAuthorizationReady.value = true
    }

    override fun onForgotPin() {
        dependencies.onAuthorisationForgetPassword()
    }
}
