/*
 * Creates PinAuthorizeViewModel instances for a ViewModelProvider, passing the PIN length, the
 * interaction interface and the minimum length.
 */
package com.garmeren.mobrix.pin.ui.authorise.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.garmeren.mobrix.pin.ui.PinAuthorizationInteractionInterface

class PinAuthorizeViewModelFactory(
    private val totalChars: Int,
    private val minChars: Int?,
    private val pinAuthorizationInteractionInterface: PinAuthorizationInteractionInterface
) : ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Argument order follows the view model constructor (total, interface, minimum), not this
        // class's property order; a null minChars becomes -1, which turns on automatic submission.
        return modelClass.getConstructor(
            Int::class.java,
            PinAuthorizationInteractionInterface::class.java,
            Int::class.java
        ).newInstance(totalChars, pinAuthorizationInteractionInterface, minChars?:-1)
    }
}
