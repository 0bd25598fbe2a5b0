/*
 * Callback contract with one method that takes no arguments and returns nothing.
 */
package com.garmeren.mobrix.pin.ui

interface PinCancelledCallBack {
    fun pinCancelledCallBack()
}
