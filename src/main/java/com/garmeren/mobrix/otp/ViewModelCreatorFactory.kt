/*
 * Adapts a plain lambda into a ViewModelProvider.Factory that the provider calls when its store
 * lacks the instance.
 */
package com.garmeren.mobrix.otp

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelCreatorFactory<T : ViewModel>(
    private val viewModelCreator: () -> T
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(
        modelClass: Class<T>
    ): T {
        // Ignores modelClass and returns the lambda's result cast unchecked to the requested type.
        return viewModelCreator() as T
    }
}
