/*
 * Callbacks for PIN authorisation; the two suspending calls each return a PinAuthorizationResult.
 */
package com.garmeren.mobrix.pin.ui

interface PinAuthorizationInteractionInterface {
    suspend fun onPinEntered(pin: String): PinAuthorizationResult
    suspend fun onBiometricsClicked(): PinAuthorizationResult
    fun onPinSuccess()
    fun onForgotPin()
}
