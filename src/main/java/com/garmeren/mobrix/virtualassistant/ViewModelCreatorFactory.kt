/*
 * Adapts a lambda to ViewModelProvider.Factory.
 */
package com.garmeren.mobrix.virtualassistant

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelCreatorFactory(private val viewModelCreator: () -> ViewModel): ViewModelProvider.Factory{
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is ignored and the cast is unchecked, so the lambda must build the type the
        // caller requests.
        return viewModelCreator() as T
    }
}
