package com.garmeren.mobrix.virtualassistant.brarotro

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
 * Creates a ViewModel of type [T] with [viewModelCreator], scoped to [owner] or, if none is given,
 * to the local ViewModelStoreOwner.
 */
@Composable
internal inline fun <reified T : ViewModel> viewModelCreator(
    owner: ViewModelStoreOwner? = null,
    noinline viewModelCreator: () -> T
): T
{
    // Without an explicit owner and no owner in the composition, creation fails here.
    val ownerToUse = owner
        ?: LocalViewModelStoreOwner.current
        ?: throw IllegalStateException(t.a(27069))

    return viewModel<T>(
        viewModelStoreOwner = ownerToUse,
        factory = object : ViewModelProvider.Factory
        {
            @Suppress("UNCHECKED_CAST")
            override fun <VM : ViewModel> create(modelClass: Class<VM>): VM
            {
                // The factory ignores modelClass; the cast holds because viewModel<T> only
                // requests T, which the creator returns.
                return viewModelCreator() as VM
            }
        }
    )
}

/**
 * Shares a ViewModel across the parent navigation graph of [entry], created with [creator].
 * Falls back to the local ViewModelStoreOwner when the destination has no parent route.
 */
@Composable
internal inline fun <reified T : ViewModel> sharedSubgraphViewModel(
    entry: NavBackStackEntry,
    controller: NavController,
    noinline creator: () -> T
): T
{
    val parent = entry.destination.parent
    val parentRoute = parent?.route
    if (parentRoute == null)
    {
        // Without a parent route the ViewModel is scoped locally and not shared.
        return viewModelCreator( owner = null, viewModelCreator = creator )
    }
    // Keyed on entry so the back stack lookup runs once per entry rather than on every
    // recomposition; getBackStackEntry throws if the parent route is not on the back stack.
    val parentEntry = remember ( entry )
    {
        controller.getBackStackEntry( parentRoute )
    }
    return viewModelCreator( owner = parentEntry, viewModelCreator = creator )
}
