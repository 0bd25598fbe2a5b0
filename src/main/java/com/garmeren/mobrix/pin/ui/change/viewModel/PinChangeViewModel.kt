/*
 * Checks an entered PIN through the injected interactions and publishes progress as a StateFlow of
 * PinChangeState. onInputChanged passes a full-length PIN to handlePinChange only when no minimum
 * length is set. handlePinChange sets LOADING, then PIN_DONE or PIN_CHANGE_ERROR depending on the
 * callback's result.
 */
package com.garmeren.mobrix.pin.ui.change.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garmeren.mobrix.pin.ui.PinChangeInteractionsInterface
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

internal class PinChangeViewModel(
    private val totalChars: Int,
    private var pinChangeInteractionsInterface: PinChangeInteractionsInterface?,
    private val minChars: Int = -1
) : ViewModel() {

    private var _pinChangeState = MutableStateFlow<PinChangeState>(PinChangeState.INITIAL)
    internal val pinChangeState: StateFlow<PinChangeState> = _pinChangeState

    /**
     * With totalChars 4 and no minimum, "123" resets to INITIAL and "1234" is checked; when
     * minChars is set, every input only resets the state.
     */
    suspend fun onInputChanged(pin: String) {
        viewModelScope.launch {
            // Without a minimum length (-1), the PIN is submitted once all characters are entered
            if (minChars == -1 && pin.length == totalChars) {
                handlePinChange(pin)
            } else {
                _pinChangeState.value = PinChangeState.INITIAL
            }
        }
    }

    suspend fun handlePinChange(pin: String) {
        _pinChangeState.value = PinChangeState.LOADING
        val interactions = pinChangeInteractionsInterface
        // A missing interactions reference, as after onCleared, counts as a failed check.
        if (interactions == null) {
            _pinChangeState.value = PinChangeState.PIN_CHANGE_ERROR
        } else {
            // The Boolean returned by onEnterOldPin alone picks the final state.
            interactions.onEnterOldPin(pin).let { success ->
                if (success) {
                    _pinChangeState.value = PinChangeState.PIN_DONE
                } else {
                    _pinChangeState.value = PinChangeState.PIN_CHANGE_ERROR
                }
            }
        }
    }

    override fun onCleared() {
        pinChangeInteractionsInterface = null
        super.onCleared()
    }
}
