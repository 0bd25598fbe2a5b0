/*
 * Provides Compose helpers that return a ViewModel built by a caller-supplied lambda. One scopes
 * it to an explicit or ambient ViewModelStoreOwner, the other to the back-stack entry of the
 * current destination's parent graph. Both wrap the lambda in an anonymous
 * ViewModelProvider.Factory handed to viewModel(), which calls it only when the store holds no
 * instance of that class yet.
 */
package com.garmeren.mobrix.pfmraicare

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import StringLookup.StringLookup

@Composable
inline fun <reified T : ViewModel> viewModelCreator(
    viewModelStoreOwner: ViewModelStoreOwner? = null,
    crossinline creator: () -> T
): T {

    // An explicit owner wins over the composition-local one, and if neither exists composition
    // fails with an IllegalStateException.
    val owner = viewModelStoreOwner ?: LocalViewModelStoreOwner.current ?: error(StringLookup.get(33918))

    return viewModel(T::class.java, owner, null, object : ViewModelProvider.Factory {
        override fun <VM : ViewModel> create(modelClass: Class<VM>): VM {
            // viewModel is asked for T::class.java, so the requested VM here is T.
            return creator() as VM
        }
    })
}

@Composable
inline fun <reified T : ViewModel> sharedSubgraphViewModel(
    navBackStackEntry: NavBackStackEntry,
    navController: NavController,
    crossinline creator: () -> T
): T {
    // A destination without a parent graph route falls back to the ambient owner, just like
    // viewModelCreator.
    var parentRoute = navBackStackEntry.destination.parent?.route ?: return viewModel(
        T::class.java,
        LocalViewModelStoreOwner.current ?: error(StringLookup.get(33909)),
        null,
        object : ViewModelProvider.Factory {
            override fun <VM : ViewModel> create(modelClass: Class<VM>): VM {
                return creator() as VM
            }
        })
    // Keyed on the entry so the lookup reruns only when the entry changes; getBackStackEntry
    // throws if no entry with that route is on the back stack.
    val parentEntry = remember(navBackStackEntry) {
        navController.getBackStackEntry(parentRoute)
    }

    // Every destination inside the same subgraph gets this one instance while the parent graph
    // stays on the back stack.
    return viewModel(
        T::class.java,
        parentEntry ?: LocalViewModelStoreOwner.current ?: error(StringLookup.get(33909)),
        null,
        object : ViewModelProvider.Factory {
            override fun <VM : ViewModel> create(modelClass: Class<VM>): VM {
                return creator() as VM
            }
        })
}
