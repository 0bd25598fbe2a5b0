/*
 * Provides composable helpers that fetch a ViewModel from a ViewModelStore and build it with a
 * caller lambda; sharedSubgraphViewModel uses the parent graph's back stack entry as the owner and
 * delegates to viewModelCreator.
 */
package com.garmeren.mobrix.foreignpayments

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import ypncmcas.t

/**
 * Used to have scope aware ViewModel instances outside of NavBackStackEntry stuff.
 */
@Composable
public inline fun <reified VM : ViewModel> viewModelCreator(
    owner: ViewModelStoreOwner? = null,
    noinline viewModelCreator: () -> VM
): VM {
    // checkNotNull throws IllegalStateException when no owner is passed and composition provides
    // none.
    val localOwner = owner ?: checkNotNull(LocalViewModelStoreOwner.current) { t.a(42969) }
    // The factory runs only when the store has no instance for this type, so the lambda is called
    // once per owner and recompositions get the stored ViewModel.
    val viewModel: VM = viewModel(
        viewModelStoreOwner = localOwner,
        factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                viewModelCreator() as T
        }
    )
    return viewModel
}

/**
 * Used to share ViewModel instance between sub-destination also with LocalViewModelStoreOwner
 */
@Composable
public inline fun <reified VM : ViewModel> sharedSubgraphViewModel(
    navBackStackEntry: NavBackStackEntry,
    navController: NavController,
    noinline viewModelCreator: () -> VM
): VM {
    val parentGraphRoute = navBackStackEntry.destination.parent?.route
    val viewModelStoreOwner = if (parentGraphRoute == null) null else {
        // Remembered per entry so the lookup is not repeated on each recomposition;
        // getBackStackEntry throws if the parent route is not on the back stack.
        remember(navBackStackEntry) {
            navController.getBackStackEntry(parentGraphRoute)
        }
    }

    // Falls back to LocalViewModelStoreOwner when there is no parent graph route
    return viewModelCreator(
        owner = viewModelStoreOwner,
        viewModelCreator = viewModelCreator,
    )
}
