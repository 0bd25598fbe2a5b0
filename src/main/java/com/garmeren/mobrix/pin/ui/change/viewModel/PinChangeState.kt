/*
 * Stages of a PIN check: awaiting input, checking, success, failure.
 */
package com.garmeren.mobrix.pin.ui.change.viewModel

internal enum class PinChangeState {
    INITIAL,
    LOADING,
    PIN_DONE,
    PIN_CHANGE_ERROR
}
