/*
 * Error-screen callbacks whose close and try-again actions both do nothing.
 */
package com.garmeren.mobrix.authenticator

import com.garmeren.mobrix.pin.ui.PinErrorCallBack

class PinErrorCallbacks : PinErrorCallBack {
    override fun pinErrorCloseCallBack() = Unit

    override fun pinErrorTryAgainCallBack() = Unit
}
