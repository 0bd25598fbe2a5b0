/*
 * Resolves the ForeignPaymentsNavigationViewModel for a navigation destination so that screens
 * inside one nested graph share one instance. When the destination has a parent route, the view
 * model is scoped to that parent's back stack entry. Otherwise it is scoped to the composition's
 * local store owner. Both paths build it from the given dependencies through an inline factory,
 * which the provider calls only when its store holds no instance yet.
 */
package com.garmeren.mobrix.foreignpayments.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

import com.garmeren.mobrix.foreignPaymentsData.domains.ForeignPaymentDependencies

import ypncmcas.t

@Composable
fun getForeignPaymentsNavigationViewModel(
    backStackEntry: NavBackStackEntry,
    navController: NavController,
    dependencies: ForeignPaymentDependencies
): ForeignPaymentsNavigationViewModel {
    // A destination without a parent graph gets a view model scoped to the current local owner,
    // and composing with no owner at all raises an error.
    val parentRoute = backStackEntry.destination.parent?.route
        ?: return viewModel<ForeignPaymentsNavigationViewModel>(
            viewModelStoreOwner = LocalViewModelStoreOwner.current ?: error(t.a(66477)),
            factory = object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // The unchecked cast returns this type for any requested class, which only
                    // works because the caller always asks for this exact class.
                    return ForeignPaymentsNavigationViewModel(dependencies) as T
                }
            },
        )

    // The view model is shared through the parent graph's back stack entry
    val parentEntry = remember(backStackEntry) { navController.getBackStackEntry(parentRoute) }

    return viewModel<ForeignPaymentsNavigationViewModel>(
        viewModelStoreOwner = parentEntry
            ?: LocalViewModelStoreOwner.current
            ?: error(t.a(66477)),
        factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return ForeignPaymentsNavigationViewModel(dependencies) as T
            }
        },
    )
}
