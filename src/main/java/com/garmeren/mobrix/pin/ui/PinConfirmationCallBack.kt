/*
 * One suspending callback takes a PIN string and returns a Boolean.
 */
package com.garmeren.mobrix.pin.ui

interface PinConfirmationCallBack {
    suspend fun pinConfirmationCallback(pin: String): Boolean
}
