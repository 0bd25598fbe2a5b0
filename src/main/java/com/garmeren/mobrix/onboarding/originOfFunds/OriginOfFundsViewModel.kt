package com.garmeren.mobrix.onboarding.originOfFunds

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * ViewModel for the Origin of Funds screen.
 *
 * Manages the selected funds origin option and exposes [uiState] as a [StateFlow].
 * The continue button becomes enabled once any option is selected.
 */
class OriginOfFundsViewModel : ViewModel() {

    /**
     * Starts with nothing selected and continue disabled, matching the state defaults.
     */
    private val _uiState = MutableStateFlow(OriginOfFundsUiState())

    /** Current UI state for the Origin of Funds screen. */
    val uiState: StateFlow<OriginOfFundsUiState> = _uiState.asStateFlow()

    /**
     * Called when the user selects an [option]. Updates [uiState] and enables the continue button.
     */
    fun onOptionSelected(option: FundsOriginOption) {
        // The old state is replaced whole, so continue is enabled whenever an option is set;
        // nothing here clears a selection.
        _uiState.value = OriginOfFundsUiState(
            selectedOption = option,
            isContinueEnabled = true
        )
    }
}
