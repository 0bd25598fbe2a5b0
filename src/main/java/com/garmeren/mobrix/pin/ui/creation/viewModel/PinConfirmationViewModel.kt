/*
 * Checks a re-entered PIN against the PIN given at construction and publishes Initial, Loading and
 * a final state on a StateFlow for the UI. Input flows from onInputChanged into
 * handlePinConfirmation. The callback is asked to finish the process only when the PINs match, and
 * its Boolean answer selects PinDone or FinalisationError. The callback is held nullably so
 * onCleared can release it.
 */
package com.garmeren.mobrix.pin.ui.creation.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garmeren.mobrix.pin.ui.PinConfirmationCallBack
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class PinConfirmationViewModel(
    private val totalChars: Int,
    private val oldPin: String,
    private var pinConfirmationCallBack: PinConfirmationCallBack?,
    private val minChars: Int = -1
) : ViewModel() {

    private var _pinConfirmationState = MutableStateFlow<PinState>(PinState.Initial)
    internal val pinConfirmationState: StateFlow<PinState> = _pinConfirmationState

    suspend fun onInputChanged(pin: String) {
        // The check runs in a launched coroutine, so this returns before the state changes even
        // though it is declared suspend.
        viewModelScope.launch {
            // Confirmation only starts for fixed-length PINs once all chars are entered.
            if (minChars == -1 && pin.length == totalChars) {
                handlePinConfirmation(pin)
            } else {
                _pinConfirmationState.value = PinState.Initial
            }
        }
    }

    suspend fun handlePinConfirmation(pin: String) {
        _pinConfirmationState.value = PinState.Loading
        if (pin != oldPin) {
            _pinConfirmationState.value = PinState.PinConfirmationError
        } else {
            // A callback already released by onCleared yields false, which reports
            // FinalisationError.
            val result = pinConfirmationCallBack?.pinConfirmationCallback(pin) ?: false
            if (result) {
                _pinConfirmationState.value = PinState.PinDone(pin)
            } else {
                _pinConfirmationState.value = PinState.FinalisationError
            }
        }
    }

    override fun onCleared() {
        pinConfirmationCallBack = null
        super.onCleared()
    }
}
