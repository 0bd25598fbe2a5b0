/*
 * A two-method callback for the error outcome: close or retry.
 */
package com.garmeren.mobrix.pin.ui

interface PinErrorCallBack {
    fun pinErrorCloseCallBack()
    fun pinErrorTryAgainCallBack()
}
