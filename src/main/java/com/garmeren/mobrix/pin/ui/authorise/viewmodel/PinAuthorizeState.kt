/*
 * States the PIN authorise flow moves through, from idle through loading to success or error.
 */
package com.garmeren.mobrix.pin.ui.authorise.viewmodel

internal sealed class PinAuthorizeState {

    object Initial : PinAuthorizeState()

    object Loading : PinAuthorizeState()

    /**
     * Carries the failure message from the authorization result, which may be null.
     */
    data class PinAuthoriseError(val error: String?) : PinAuthorizeState()

    object PinDone : PinAuthorizeState()
}
