/*
 * Registers the Compose navigation destinations for the personal information flow, with routes
 * read through StringLookup keys instead of literals. navigateToPersonalInformation opens the
 * first destination, PersonalInformationScreen, whose callbacks pop the back stack, defer to the
 * caller, or navigate onward. The second destination shows PdfViewerWithSwiper with a
 * PdfFileViewModel scoped to that destination. Both destinations get the same caller-supplied
 * PersonalInformationViewModel, so state set on one screen is visible on the other.
 */
package com.garmeren.mobrix.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

import com.garmeren.mobrix.onboarding.personalInformation.PdfFileViewModel
import com.garmeren.mobrix.onboarding.personalInformation.PdfViewerWithSwiper
import com.garmeren.mobrix.onboarding.personalInformation.PersonalInformationScreen
import com.garmeren.mobrix.onboarding.personalInformation.PersonalInformationViewModel

import StringLookup.StringLookup

@JvmField
val PERSONAL_INFORMATION: String? = null

@JvmField
val PERSONAL_INFORMATION_CONSENT: String? = null

@JvmField
val PERSONAL_INFORMATION_GRAPH: String? = null

// Fills the route constants above from the string table when this file class is loaded
private val routeConstantsLoaded = StringLookup.initStrings(
    Class.forName("com.garmeren.mobrix.onboarding.PersonalInformationGraphKt"), 109
)

/**
 * Uses the same lookup key as the first destination registered below, so this opens
 * PersonalInformationScreen.
 */
fun NavController.navigateToPersonalInformation() {
    this.navigate(StringLookup.lookup(81187))
}

fun NavGraphBuilder.personalInformationGraph(
    navController: NavController,
    personalInformationViewModel: PersonalInformationViewModel,
    onContinueClick: () -> Unit,
) {
    composable(StringLookup.lookup(81187)) {
        val localization = PersonalInformationLocalization()
        // Callbacks are positional: the first pops the back stack, the second is the caller's
        // continue action, and the third navigates to the route under key 81198.
        PersonalInformationScreen(
            localization = localization,
            viewModel = personalInformationViewModel,
            { navController.popBackStack() },
            onContinueClick,
            { navController.navigate(StringLookup.lookup(81198)) })
    }

    composable(StringLookup.lookup(81192)) {
        // Throws IllegalStateException with the looked-up message if no ViewModelStoreOwner is
        // present in the composition.
        val currentViewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
            StringLookup.lookup(81206).toString()
        }
        // The factory runs only when the owner holds no PdfFileViewModel yet, so one instance
        // survives recomposition for as long as this back stack entry lives.
        val pdfFileViewModel = viewModel<PdfFileViewModel>(
            currentViewModelStoreOwner,
            factory = object :
                ViewModelProvider.Factory {
                // Ignores modelClass and casts unchecked, which holds only because this factory is
                // requested for PdfFileViewModel.
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return PdfFileViewModel() as T
                }

            }
        )

        // The checkbox state always starts unchecked here, and back pops this destination.
        PdfViewerWithSwiper(
            pdfFileViewModel,
            personalInformationViewModel,
            checked = false,
            onBack = { navController.popBackStack() }
        )


    }
}
