package com.garmeren.mobrix.pin.ui.creation.viewModel

/**
 * Internal state for navigation flow
 */
internal enum class PinNavigationState {
    /**
     * Initial state
     */
    INITIAL,

    /**
     * State for navigating to the new PIN screen
     */
    NEW,

    /**
     * State for navigating to the PIN confirmation screen
     */
    CONFIRMATION,

    /**
     * State for closing the PIN flow
     */
    FINISH,

    /**
     * The Success screen
     */
    SUCCESS,

    /**
     * The Error screen
     */
    ERROR,

    /**
     * State for navigating to the change PIN screen
     */
    CHANGE,

    /**
     * State for navigating back
     */
    BACK
}
