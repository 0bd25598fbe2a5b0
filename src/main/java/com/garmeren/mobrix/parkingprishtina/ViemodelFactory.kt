/*
 * Composable helpers that create or reuse a ViewModel built by a caller's lambda. Each helper
 * picks a ViewModelStoreOwner, wraps the lambda in a factory and asks viewModel for the instance,
 * so the lambda runs only when that store holds no ViewModel of that class yet. The subgraph
 * helper prefers the parent graph's back stack entry, so screens in one graph share an instance.
 */
package com.garmeren.mobrix.parkingPrishtina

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
 * Auto-scoped ViewModel helper:
 * - If you pass `owner` => uses that owner explicitly.
 * - If `owner` is null => uses the current LocalViewModelStoreOwner.
 */
@Composable
inline fun <reified T : ViewModel> viewModelCreator(
    owner: ViewModelStoreOwner? = null,
    crossinline function: () -> T
): T {
    // When no owner is passed and the composition provides none, the call fails with an error.
    val viewModelStoreOwner = owner
        ?: LocalViewModelStoreOwner.current
        ?: error(t.a(101860))

    return viewModel(
        viewModelStoreOwner,
        null,
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // The cast bridges create's own type parameter to the outer T; modelClass is never
                // checked.
                @Suppress("UNCHECKED_CAST")
                return function() as T
            }
        })
}

/**
 * Shares a ViewModel across a navigation sub-graph (sub-flow).
 * Uses graph owner if available, otherwise falls back to LocalViewModelStoreOwner.
 */
@Composable
inline fun <reified T : ViewModel> NavBackStackEntry.sharedSubgraphViewModel(
    navController: NavController,
    crossinline function: () -> T
): T {
    val parentRoute = destination.parent?.route
    // The lookup is remembered per entry. getBackStackEntry throws if the parent route is not on
    // the back stack.
    val subgraphEntry = remember(this) {
        if (parentRoute != null) navController.getBackStackEntry(parentRoute) else null
    }

    val owner = subgraphEntry
        ?: LocalViewModelStoreOwner.current
        ?: error(t.a(101851))

    return viewModel(
        owner,
        null,
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return function() as T
            }
        })
}
