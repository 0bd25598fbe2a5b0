/*
 * Compose helpers that build a ViewModel from a caller lambda through a one-off
 * ViewModelProvider.Factory. viewModelCreator stores it in the given owner or else the
 * composition's owner. sharedSubgraphViewModel stores it in the back stack entry of the
 * destination's parent graph, so screens in one nested graph share one instance. The lambda runs
 * only when that store holds no ViewModel for the requested class yet.
 */
package com.garmeren.mobrix.onboarding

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
inline fun <reified T: ViewModel> viewModelCreator(
    viewModelStoreOwner: ViewModelStoreOwner? = null,
    noinline viewModelInitializer: () -> T
): T {
    // An explicit owner wins, then the composition local; with neither, error throws
    // IllegalStateException with a looked-up message.
    val owner = viewModelStoreOwner ?: LocalViewModelStoreOwner.current ?: error(StringLookup.lookup(12766))
    return viewModel(
        owner,
        factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // The factory ignores modelClass and casts the lambda's result, relying on
                // viewModel asking for T.
                return viewModelInitializer() as T
            }
        }
    )
}

@Composable
inline fun <reified T: ViewModel> sharedSubgraphViewModel(
    navBackStackEntry: NavBackStackEntry,
    navController: NavController,
    noinline viewModelFactory: () -> T
): T {
    // A destination without a parent route falls back to the composition-local owner, just as
    // viewModelCreator does.
    val subgraphRoute = navBackStackEntry.destination.parent?.route ?: return viewModel(
        LocalViewModelStoreOwner.current ?: error(StringLookup.lookup(12757)),
        factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return viewModelFactory() as T
            }
        }
    )
    // First, get the parent NavBackStackEntry using the subgraph route
    val parentEntry = remember(navBackStackEntry) {
        navController.getBackStackEntry(subgraphRoute)
    }

    // Scoping to the parent entry keeps the ViewModel alive while the subgraph stays on the back
    // stack.
    return viewModel(
        viewModelStoreOwner = parentEntry,
        factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return viewModelFactory() as T
            }
        }
    )
}
