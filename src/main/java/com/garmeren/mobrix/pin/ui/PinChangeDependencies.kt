/*
 * Pairs the PIN change interaction handler with a VerifyPinEqualsOldPin dependency.
 */
package com.garmeren.mobrix.pin.ui

data class PinChangeDependencies(
    val pinChangeInteractionsInterface: PinChangeInteractionsInterface,
    val verifyPinEqualsOldPin: VerifyPinEqualsOldPin
)
