/*
 * Drives PIN and biometric authorization for the authorise screen and publishes progress as a
 * PinAuthorizeState stream. Input changes either reset the state to Initial or, in single-entry
 * mode, submit the PIN once it reaches full length. Submission and the biometric path both pass
 * their result to one mapper that sets PinDone or an error state.
 */
package com.garmeren.mobrix.pin.ui.authorise.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garmeren.mobrix.pin.ui.PinAuthorizationInteractionInterface
import com.garmeren.mobrix.pin.ui.PinAuthorizationResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * A minChars of -1 enables automatic submission in onInputChanged; any other value leaves
 * submission to an explicit sendPin call.
 */
class PinAuthorizeViewModel (
    private val totalChars: Int,
    private val pinAuthorizationInteractionInterface: PinAuthorizationInteractionInterface,
    private val minChars: Int = -1 // single entry pin or pin set/change
) : ViewModel() {

    private var _pinAuthorisationState =
        MutableStateFlow<PinAuthorizeState>(PinAuthorizeState.Initial)
   /**
    * Read-only view for observers; only this class writes the state.
    */
   internal val pinAuthorisationState: StateFlow<PinAuthorizeState> = _pinAuthorisationState

    fun onInputChanged(pin: String) {
        viewModelScope.launch {
            when {
                // With totalChars 4 and minChars -1, input "123" resets to Initial and "1234"
                // submits; input longer than totalChars also resets.
                minChars == -1 && pin.length == totalChars -> {
                    // sendPin launches its own coroutine, so this only starts the submission.
                    sendPin(pin)
                }

                else -> {
                    _pinAuthorisationState.value = PinAuthorizeState.Initial
                }
            }
        }
    }

    fun sendPin(pin: String) {
        viewModelScope.launch {
            // Loading is published before onPinEntered is called, so observers see it while the
            // PIN is checked.
            _pinAuthorisationState.value = PinAuthorizeState.Loading
            val pinAuthorisationResult = pinAuthorizationInteractionInterface.onPinEntered(pin)
            pinAuthorisationSuccessError(pinAuthorisationResult)
        }
    }

    private fun pinAuthorisationSuccessError(pinAuthorisationResult: PinAuthorizationResult) {
        if (pinAuthorisationResult.isSuccess) {
            _pinAuthorisationState.value = PinAuthorizeState.PinDone
        } else {
            _pinAuthorisationState.value =
                PinAuthorizeState.PinAuthoriseError(pinAuthorisationResult.errorMessage)
        }
    }

    fun onBiometricPromote() {
        viewModelScope.launch {
            // Unlike sendPin, no Loading state is published before the biometric result arrives.
            val pinAuthorisationResult = pinAuthorizationInteractionInterface.onBiometricsClicked()
            pinAuthorisationSuccessError(pinAuthorisationResult)
        }
    }
}
