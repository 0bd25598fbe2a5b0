/*
 * One suspending method takes the entered old PIN and returns a Boolean.
 */
package com.garmeren.mobrix.pin.ui

interface PinChangeInteractionsInterface {
    suspend fun onEnterOldPin(pin: String): Boolean
}
