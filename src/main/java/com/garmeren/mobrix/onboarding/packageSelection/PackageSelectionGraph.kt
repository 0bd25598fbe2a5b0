/*
 * Registers the package-selection flow on a navigation graph: a list destination, a per-package
 * detail destination, and helpers that build their routes and push or pop the flow. Both
 * destinations get one PackagesViewModel from the list route's back-stack entry, so the detail
 * screen reads the data the list screen loaded. Each destination also gets its own
 * PackageSelectionViewModel; a select click calls selectPackage, and a Success state hands the
 * chosen code to onDone. The list route must be on the back stack before a detail route is opened.
 */
package com.garmeren.mobrix.onboarding.packageSelection

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.garmeren.mobrix.onboarding.PackageSelectionLocalization
import com.garmeren.mobrix.onboardingData.useCases.PackageSelectionUseCase
import ypncmcas.t

// Package Selection feature routes
@JvmField
val FEATURE_ROUTE: String = t.a(56683)

/**
 * Appends the package code to a fixed prefix; the detail destination is registered with that same
 * prefix, so the navigation library matches routes built here against it.
 */
fun detailRoute(packageCode: String): String = "${t.a(56653)}$packageCode"
/**
 * Same value as FEATURE_ROUTE, so callers and the graph registration share one route string.
 */
fun packageSelectionRoute(): String = t.a(56683)

fun NavController.navigateToPackageSelection() = navigate(packageSelectionRoute())
fun NavController.popPackageSelection() {
    // inclusive = true pops the matched entry itself along with everything above it.
    popBackStack(t.a(56685), inclusive = true)
}

fun NavGraphBuilder.packageSelectionGraph(
    navController: NavController,
    useCase: PackageSelectionUseCase,
    localizer: PackageSelectionLocalization = PackageSelectionLocalization(),
    onDone: (SelectedPackageCode: String?) -> Unit,                  // receives the code of the selected package
) {
    // Serves as the list destination's route and as the key both destinations use to find the
    // shared view model owner.
    val root = packageSelectionRoute()

    // Packages list
    composable(route = root) { backStackEntry ->
        val graphEntry = remember(backStackEntry) { navController.getBackStackEntry(root) }
        // Scoping listVm to the root entry keeps it alive while the detail screen is open; the
        // composition's owner and the error are fallbacks for when the lookup yields null.
        val parentStoreOwner = graphEntry ?: LocalViewModelStoreOwner.current
        ?: error(t.a(56667))

        val listVm =
            viewModel<PackagesViewModel>(viewModelStoreOwner = parentStoreOwner, factory = object :
                ViewModelProvider.Factory {
                // Ignores modelClass and always builds PackagesViewModel; the owner calls this
                // only when it holds no instance yet.
                override fun <T : ViewModel> create(modelClass: Class<T>): T = PackagesViewModel(
                    useCase = useCase,
                ) as T
            })

        val packagesState = listVm.packages.collectAsState()

        // Keyed on Unit, so it runs once per entry into composition; the Loading check avoids
        // reloading when the shared view model already has a result, such as after returning from
        // detail.
        LaunchedEffect(Unit) {
            if (packagesState.value == PackageState.Loading) {
                listVm.loadData()
            }
        }

        // Package selection VM is scoped to the current owner
        val ownerForSelect = LocalViewModelStoreOwner.current ?: error(t.a(56667))
        val selectVm =
            viewModel<PackageSelectionViewModel>(viewModelStoreOwner = ownerForSelect, factory = object :
                ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T = PackageSelectionViewModel(
                    useCase = useCase,
                ) as T
            })

        // Shows Idle until the flow emits its first value.
        val selectedState = selectVm.packages.collectAsState(initial = PackageSelectedState.Idle)

        PackageSelectionScreen(
            loc = localizer,
            state = packagesState.value,
            onPackageClick = { packageCode ->
                navController.navigate(detailRoute(packageCode))
            },
            onButtonClick = { packageCode ->
                selectVm.selectPackage(packageCode)
            },
            selectedState = selectedState.value
        )


        // Reruns on each selection state change; on Success it reports the code through onDone and
        // then calls resetState.
        LaunchedEffect(selectedState.value) {
            if (selectedState.value is PackageSelectedState.Success) {
                val selectState = selectedState.value as PackageSelectedState.Success
                onDone(selectState.packageCode)
                selectVm.resetState()
            }
        }
    }

    // Detail
    composable(route = detailRoute(t.a(56660))) { backStackEntry ->
        val graphEntry = remember(backStackEntry) { navController.getBackStackEntry(packageSelectionRoute()) }
        // Uses the same root-entry lookup as the list, so this screen reuses the list's
        // PackagesViewModel and never calls loadData itself.
        val ownerForCreated = graphEntry ?: LocalViewModelStoreOwner.current ?: error(t.a(56677))

        val listVm =
            viewModel<PackagesViewModel>(viewModelStoreOwner = ownerForCreated, factory = object :
                ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T = PackagesViewModel(
                    useCase = useCase,
                ) as T
            })

        val packagesState = listVm.packages.collectAsState()

        // The package code comes from the route argument; if it is missing, the screen fails with
        // an error.
        val packageCode = backStackEntry.arguments?.getString(t.a(56679)) ?: error(t.a(56681))

        // This selection view model is scoped to the detail screen's owner, separate from the list
        // screen's instance.
        val ownerForSelect = LocalViewModelStoreOwner.current ?: error(t.a(56677))
        val selectVm =
            viewModel<PackageSelectionViewModel>(viewModelStoreOwner = ownerForSelect, factory = object :
                ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T = PackageSelectionViewModel(
                    useCase = useCase,
                ) as T
            })

        val selectedState = selectVm.packages.collectAsState(initial = PackageSelectedState.Idle).value
        val state = packagesState.value
        when (state) {
            is PackageState.Success -> {
                // Matches the argument against each package id; if nothing matches, or the state
                // is not Success, nothing is drawn.
                val packageData = state.data.find { it.id == packageCode }

                if (packageData != null) {
                    PackageDetailScreen(
                        data = packageData,
                        localization = localizer,
                        2.0f,
                        true,
                        false,
                        onBackClick = {
                            navController.popBackStack()
                        },
                        onSelectPackage = { newPackageCode ->
                            selectVm.selectPackage(newPackageCode)
                        },
                    )
                }
            }

            else -> {
                // Handle other states if necessary
            }
        }

        // Keyed on the state value, so onDone fires each time the selection becomes Success.
        LaunchedEffect(selectedState) {
            if (selectedState is PackageSelectedState.Success) {
                onDone(selectedState.packageCode)
            }
        }
    }
}
