/*
 * Composable helpers obtain a ViewModel from a store owner and build it through a caller-supplied
 * lambda wrapped in ViewModelCreatorFactory. sharedSubgraphViewModel scopes the instance to the
 * parent navigation graph's back-stack entry, so destinations in one graph share it.
 */
package com.garmeren.mobrix.virtualassistant

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import ypncmcas.t

@Composable
public inline fun<reified T : ViewModel> viewModelCreator(owner: ViewModelStoreOwner? = null, crossinline viewModelCreator: () -> T): T {

    // An explicit owner takes precedence over the composition local, and with neither present the
    // composition fails with an error.
    val vmOwner = owner ?: LocalViewModelStoreOwner.current ?: error(t.a(88451))
    return viewModel(
        modelClass = T::class.java,
        viewModelStoreOwner = vmOwner,
        factory = ViewModelCreatorFactory {
            viewModelCreator()
        }
    )
}

@Composable
inline fun<reified T: ViewModel> sharedSubgraphViewModel(backStackEntry: NavBackStackEntry, navController: NavController, crossinline viewModelCreator: () -> T) : T {
    val parentRoute = backStackEntry.destination.parent?.route
    // A destination with no parent route has no enclosing graph, so the instance is scoped to the
    // current owner instead.
    if (parentRoute == null) {
        val currentOwner = LocalViewModelStoreOwner.current ?: error(t.a(88442))
        return viewModel(viewModelStoreOwner = currentOwner, factory = ViewModelCreatorFactory { viewModelCreator() })
    }
    // Keying on backStackEntry reruns the lookup only when the entry changes, and
    // getBackStackEntry throws if the parent route is not on the back stack.
    val navGraphEntry = remember(backStackEntry) {
        navController.getBackStackEntry(parentRoute)
    }

    val owner = navGraphEntry ?: LocalViewModelStoreOwner.current ?: error(t.a(88442))
    return viewModel(viewModelStoreOwner = owner, factory = ViewModelCreatorFactory { viewModelCreator() })
}
