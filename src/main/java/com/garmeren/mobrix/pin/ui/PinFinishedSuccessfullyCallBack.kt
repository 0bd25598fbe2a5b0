/*
 * A single-method callback for the PIN flow's successful finish.
 */
package com.garmeren.mobrix.pin.ui

interface PinFinishedSuccessfullyCallBack {
    fun pinFinishedCallBack()
}
