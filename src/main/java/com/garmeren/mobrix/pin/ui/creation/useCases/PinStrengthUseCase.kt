/*
 * Contract for rating a PIN, returning a PinStrength verdict for the given string.
 */
package com.garmeren.mobrix.pin.ui.creation.useCases

interface PinStrengthUseCase {
    fun pinStrengthResult(pin: String): PinStrength
}
