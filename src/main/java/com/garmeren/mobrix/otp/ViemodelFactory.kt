/*
 * Composable helpers that return a ViewModel built by a caller-supplied lambda, wrapped in
 * ViewModelCreatorFactory so viewModel() runs the lambda only when the chosen store has no
 * instance yet. One scopes the instance to an explicit or ambient store owner; the other prefers
 * the parent navigation graph's back stack entry, so screens of one subgraph share a single
 * instance.
 */
package com.garmeren.mobrix.otp

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import ypncmcas.t

@Suppress("UNUSED_PARAMETER")
@Composable
inline fun <reified T : ViewModel> viewModelCreator(
    owner: ViewModelStoreOwner? = null,
    noinline factory: () -> T
): T {
    // An explicit owner wins over the composition's; with neither, composition fails with an
    // error.
    val modelOwner = owner ?: LocalViewModelStoreOwner.current ?: error(t.a(61670))
    return viewModel<T>(viewModelStoreOwner = modelOwner, factory = ViewModelCreatorFactory(factory))
}

@Suppress("UNUSED_PARAMETER")
@Composable
inline fun <reified T : ViewModel> sharedSubgraphViewModel(
    navBackStackEntry: NavBackStackEntry,
    navController: NavController,
    noinline factory: () -> T
): T {
    val errorMessage = t.a(61661)
        val parentGraph = navBackStackEntry.destination.parent?.route
        // Scope the view model to the parent navigation graph's back stack entry when there is one
        val parentGraphEntry =
            if (parentGraph != null) remember(navBackStackEntry) {
                // Remembered per entry, so the lookup reruns only when the entry changes; it
                // throws if that graph is not on the back stack.
                navController.getBackStackEntry(parentGraph)
            } else null
        val owner = parentGraphEntry ?: LocalViewModelStoreOwner.current ?: error(errorMessage)
        // Without a parent graph this falls back to the ambient owner, giving a screen-local
        // instance.
        return viewModel<T>(viewModelStoreOwner = owner, factory = ViewModelCreatorFactory(factory))
}
