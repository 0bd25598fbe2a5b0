package com.garmeren.mobrix.pin.ui.creation.viewModel

import androidx.compose.runtime.Immutable

import com.garmeren.mobrix.pin.ui.creation.useCases.PinWeaknessIssue

/**
 * The PIN creation main states
 */
@Immutable
sealed class PinState {
    /**
     * Initial state for PIN input field
     */
    object Initial : PinState()

    /**
     * Loading state for PIN input field after the entire PIN has been entered
     */
    object Loading : PinState()

    /**
     * Valid state for PIN input field after PIN creation
     */
    data class PinDone(val pin: String) : PinState()

    /**
     * Invalid state for PIN input field after PIN creation if the entered PIN differs from
     * the confirmation PIN
     */
    object PinConfirmationError : PinState()

    /**
     * Invalid state for PIN input field after PIN creation if the PIN does not fulfill the
     * parameter requirements
     */
    data class PinCreationError(val weaknessIssue: PinWeaknessIssue) : PinState()

    /**
     * State when creating PIN fails
     */
    object FinalisationError : PinState()
}
