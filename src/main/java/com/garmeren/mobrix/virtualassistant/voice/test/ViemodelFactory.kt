package com.garmeren.mobrix.virtualassistant.voice.test

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

import StringLookup.StringTable

/**
 * Factory to create a ViewModel.
 * This fetches the passed [ViewModelStoreOwner] and invokes [viewModel] so that the
 * provided ViewModel is stored in that owner.
 * On recomposition Compose will take care to provide the same ViewModel from that owner.
 *
 * @param [owner] ViewModelStoreOwner to store the ViewModel in. Defaults to
 * [LocalViewModelStoreOwner.current].
 * @param [function] Factory-Function to create the ViewModel. If the
 * ViewModel already exists, the existing instance is re-used.
 *
 * @return The ViewModel of type [T].
 *
 * **Usage:**
 *
 * ```
 * val viewModel: ViewModelClass = viewModelCreator {
 *     ViewModelClass(dependencyA, dependencyB)
 * }
 * ```
 *
 * ```
 * val viewModel: ViewModelClass = viewModelCreator(myNavBackStackEntryVariable) {
 *     ViewModelClass(dependencyA, dependencyB)
 * }
 * ```
 *
 * In the example above the build-in ViewModel-Factory is replaced by the custom
 * [ViewModelProvider.Factory] through [viewModel].
 *
 * Analogously for the subgraph ([NavController.getBackStackEntry]) which keeps the
 * viewModel instance shared and alive across navigation operations inside the
 * subgraph.
 *
 * ```
 * val viewModel: ViewModelClass = sharedSubgraphViewModel(myNavBackStackEntryVariable, navController) {
 *     ViewModelClass(dependencyA, dependencyB)
 * }
 * ```
 */
@Composable
internal inline fun <reified T : ViewModel> viewModelCreator(
    owner: ViewModelStoreOwner? = null,
    noinline function: () -> T,
) = viewModel(
    modelClass = T::class.java,
    viewModelStoreOwner = owner
        ?: (LocalViewModelStoreOwner.current
            ?: error(StringTable.lookup(29768))),
    factory = object : ViewModelProvider.Factory {
        // The cast holds because viewModel passes T::class.java as modelClass and function returns
        // T. The function runs only when the owner has no ViewModel of this type yet, so later
        // dependencies are ignored.
        @Suppress("UNCHECKED_CAST")
        override fun <VM : ViewModel> create(modelClass: Class<VM>) = function() as VM
    },
)

/**
 * Factory to create a ViewModel shared within the parent navigation graph.
 * This fetches the back stack entry of the parent graph and invokes [viewModel] so that the
 * provided ViewModel is stored in it.
 * On recomposition Compose will take care to provide the same ViewModel that is shared between
 * the composables of the navigation graph.
 *
 * @param [entry] BackStackEntry of current Composable. Is used to find out the parent graph
 * identifier to use for the sharing of the subgraph viewmodel between composables
 * @param [controller] Controller of navigation framework, to get backstack.
 * @param [function] Factory-Function to create the ViewModel. If the
 * ViewModel already exists, the existing instance is re-used.
 *
 * @return The ViewModel of type [T].
 *
 * @see [viewModelCreator] for further details.
 */
@Composable
internal inline fun <reified T : ViewModel> sharedSubgraphViewModel(
    entry: NavBackStackEntry,
    controller: NavController,
    noinline function: () -> T,
): T {
    // This is null when the destination has no parent graph or the parent has no route. The local
    // owner is then used, so the ViewModel is not shared across the subgraph.
    val graphId = entry.destination.parent?.route
    // remember keyed on entry repeats the back stack lookup only when entry changes.
    // getBackStackEntry throws if the parent route is not on the back stack.
    return viewModel(
        modelClass = T::class.java,
        viewModelStoreOwner = graphId?.run { remember(entry) { controller.getBackStackEntry(this) } }
            ?: (LocalViewModelStoreOwner.current
                ?: error(StringTable.lookup(29759))),
        factory = object : ViewModelProvider.Factory {
            // Same reasoning as viewModelCreator: the cast matches T::class.java, and function
            // runs only on first creation in the owner.
            @Suppress("UNCHECKED_CAST")
            override fun <VM : ViewModel> create(modelClass: Class<VM>) = function() as VM
        },
    )
}
