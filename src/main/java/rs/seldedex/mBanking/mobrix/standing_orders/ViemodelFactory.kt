/*
 * Supplies composable helpers that return a ViewModel built by a caller-supplied lambda, wrapped
 * in an anonymous ViewModelProvider.Factory. viewModelCreator stores it in a given owner or the
 * composition's local owner. sharedSubgraphViewModel stores it in the back stack entry of the
 * destination's parent navigation graph, so screens inside that graph receive one shared instance.
 * The lambda runs only when the chosen owner's store holds no instance for the key derived from T.
 */
package rs.seldedex.mBanking.mobrix.standing_orders

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.compose.runtime.remember

import strings.StringLookup

@Composable
inline fun <reified T : ViewModel> viewModelCreator(
    viewModelStoreOwner: ViewModelStoreOwner? = null,
    crossinline creator: () -> T,
): T {
    // An explicit owner wins; otherwise the composition's local owner is used, and if neither
    // exists error throws IllegalStateException with the looked-up message.
    val vmOwner = viewModelStoreOwner ?: LocalViewModelStoreOwner.current
    ?: error(StringLookup.get(63155))
        return viewModel(
            vmOwner,
            factory = object : ViewModelProvider.Factory {
                // modelClass is ignored and the lambda's result is cast unchecked, so the lambda
                // must return the type requested through T.
                override fun <VM : ViewModel> create(modelClass: Class<VM>): VM =
                    creator() as VM
            }
        )
}

@Composable
inline fun <reified T : ViewModel> sharedSubgraphViewModel(
    navBackStackEntry: NavBackStackEntry,
    navController: NavController,
    crossinline creator: () -> T,
): T {
    val parentRoute = navBackStackEntry.destination.parent?.route

    // A destination with no parent route has no graph to share with, so the instance is scoped to
    // the local owner instead.
    if (parentRoute == null) {
        val vmOwner = LocalViewModelStoreOwner.current
        ?: error(StringLookup.get(63146))
            return viewModel(
                vmOwner,
                factory = object : ViewModelProvider.Factory {
                    override fun <VM : ViewModel> create(modelClass: Class<VM>): VM =
                        creator() as VM
                }
            )
    }

    // Keyed on navBackStackEntry, so the parent lookup reruns only when the entry changes;
    // getBackStackEntry throws IllegalArgumentException if that route is not on the back stack.
    val parentEntry = remember(navBackStackEntry) {
        navController.getBackStackEntry(parentRoute)
    }

    val vmOwner = parentEntry ?: LocalViewModelStoreOwner.current
    ?: error(StringLookup.get(63146))

    return viewModel(
        vmOwner,
        factory = object : ViewModelProvider.Factory {
            override fun <VM : ViewModel> create(modelClass: Class<VM>): VM =
                creator() as VM
        }
    )
}
