/*
 * Gets a ViewModel of type T from a ViewModelStoreOwner, building it with a caller-supplied lambda
 * rather than through reflection; creator runs only when the store has no instance for this class
 * and key yet.
 */
package com.garmeren.mobrix.digitalcommerce

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import ypncmcas.t

@Composable
inline fun <reified T: ViewModel> viewModelCreator(
    key: String? = null,
    owner: ViewModelStoreOwner? = null,
    noinline creator: () -> T
): T {
    // Falls back to the composition's current owner and throws if there is none, since viewModel
    // needs a store to keep the instance.
    val owner = owner ?: LocalViewModelStoreOwner.current
        ?: throw IllegalStateException(t.a(13523).toString())

    return viewModel(
        modelClass = T::class.java,
        viewModelStoreOwner = owner,
        key = key,
        factory = object: ViewModelProvider.Factory {

            // The cast cannot be checked because create accepts any ViewModel class; it holds only
            // because viewModel asks for T::class.java, the type creator returns.
            @Suppress("UNCHECKED_CAST")
            override fun <T: ViewModel> create(modelClass: Class<T>): T =
                creator() as T
        }
    )
}
