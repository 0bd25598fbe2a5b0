/*
 * Pairs the shared PIN screen data with a biometric-authorisation flag.
 */
package com.garmeren.mobrix.pin.ui.creation

data class AuthorisePinData(
    val commonPinData: CommonPinScreensData,
    val pinAuthoriseWithBiometric: Boolean
)
