package com.garmeren.mobrix.onboarding.originOfFunds

/**
 * UI state for the Origin of Funds screen.
 *
 * @param selectedOption The currently selected funds origin option, or null if none is selected.
 * @param isContinueEnabled Whether the continue button is enabled (i.e. an option is selected).
 */
data class OriginOfFundsUiState(
    val selectedOption: FundsOriginOption? = null,
    val isContinueEnabled: Boolean = false,
)
