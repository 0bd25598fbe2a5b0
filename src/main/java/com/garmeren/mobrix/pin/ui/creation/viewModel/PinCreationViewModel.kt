package com.garmeren.mobrix.pin.ui.creation.viewModel

import androidx.compose.runtime.Stable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.garmeren.mobrix.pin.ui.VerifyPinEqualsOldPin
import com.garmeren.mobrix.pin.ui.creation.useCases.PinStrength
import com.garmeren.mobrix.pin.ui.creation.useCases.PinStrengthUseCase
import com.garmeren.mobrix.pin.ui.creation.useCases.PinWeaknessIssue

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

import ypncmcas.t

/**
 * Managing the three possible states: not started or error, PIN input in progress
 * and success or error
 */

@Stable
internal class PinCreationViewModel(
    private val totalChars: Int,
    private var pinStrengthUseCase: PinStrengthUseCase? = null,
    private var verifyPinEqualsOldPin: VerifyPinEqualsOldPin? = null,
    private val minChars: Int = -1,
) : ViewModel() {

    // the default state is initial
    private var _pinCreationState = MutableStateFlow<PinState>(PinState.Initial)
    internal val pinCreationState: StateFlow<PinState> = _pinCreationState
    private var inputJob: Job? = null
    var pin = MutableStateFlow(t.a(26956))

    /**
     * Called when the PIN input field changes, performs the necessary operations to create
     * the PIN that is entered
     * @param pin The new PIN value
     */
    suspend fun onInputChanged(pin: String) {
        // Runs in viewModelScope, so this returns at once and the work is cancelled when the
        // ViewModel is cleared.
        inputJob?.cancel()
        inputJob = viewModelScope.launch {
            when{
                // Creation starts only at full length; any other length resets to Initial. With
                // totalChars 4, "123" gives Initial and "1234" runs createPin.
                minChars == -1 && pin.length == totalChars -> createPin(pin)
                else -> _pinCreationState.value = PinState.Initial
            }
        }
    }

    /**
     * Checks the strength of the PIN and whether it equals the old PIN, then
     * updates the creation state
     *
     * @param pin The PIN to be created
     */
    suspend fun createPin(pin: String) {
        // Loading is published first, so the UI shows it for at least the two-second delay before
        // any result.
        _pinCreationState.value = PinState.Loading
        delay(2000)
        when (val strength = checkPinState(pin)) {
            PinStrength.Strong -> {
                // The old-PIN check runs only for strong PINs; without a verifier the PIN never
                // counts as equal to the old one.
                val verifyPinEqualsOldPin = verifyPinEqualsOldPin?.isEqualOldPin(pin) ?: false
                if (verifyPinEqualsOldPin)
                    _pinCreationState.value = PinState.PinCreationError(PinWeaknessIssue.PIN_EQUAL_OLD)
                else
                    _pinCreationState.value = PinState.PinDone(pin)
            }
            is PinStrength.Weak ->
                _pinCreationState.value = PinState.PinCreationError(strength.pinWeaknessIssue)
        }
    }


    override fun onCleared() {
        // Drops the use case references once the ViewModel is cleared.
        verifyPinEqualsOldPin = null
        pinStrengthUseCase = null
        super.onCleared()
    }

    // Without a strength use case every PIN counts as strong
    private fun checkPinState(pin: String): PinStrength =
        pinStrengthUseCase?.pinStrengthResult(pin) ?: PinStrength.Strong
}
