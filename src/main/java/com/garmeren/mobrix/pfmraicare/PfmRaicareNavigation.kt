/*
 * Registers the feature's nested navigation graph, whose only destination is the financial health
 * screen. It also offers a NavController extension that opens that screen. Route strings come from
 * t.a lookups and are computed again on each call.
 */
package com.garmeren.mobrix.pfmraicare

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation

import com.garmeren.mobrix.pfmRaicareData.useCases.FinancialHealthUseCase
import com.garmeren.mobrix.pfmraicare.analytics.PfmRaicareEventsConfiguration
import com.garmeren.mobrix.pfmraicare.financialhealth.FinancialHealthScreen

import ypncmcas.t

@JvmField
val FEATURE_ROUTE: String? = null

internal fun introRoute() = t.a(89548)
internal fun pfmRaicareRoute() = t.a(89552)

/**
 * Registers the navigation routes of the PFM Raicare feature in a NavHost.
 *
 * @param navController The navController of the hosting NavHost.
 */
fun NavGraphBuilder.addPfmRaicareGraph(
    navController: NavController,
    fhUseCase: FinancialHealthUseCase,
    configuration: String,
    pfmRaicareEventsConfiguration: PfmRaicareEventsConfiguration?,
    onConsciousFinancesClick: () -> Unit,
    localizer: PfmRaicareLocalizer = PfmRaicareLocalizer(),
) {
    // The start destination and the single composable share introRoute, so the graph opens
    // straight onto FinancialHealthScreen.
    navigation(startDestination = introRoute(), route = t.a(89541)) {
        composable(route = introRoute()) {
            // Closing pops the back stack, while the screen's onBack is wired to
            // onConsciousFinancesClick.
            FinancialHealthScreen(
                localizer = localizer,
                onClose = { navController.popBackStack() },
                onBack = onConsciousFinancesClick,
                configuration = pfmRaicareEventsConfiguration,
                useCase = fhUseCase,
                configurationName = configuration
            )
        }
    }
}

// Navigates into the feature's start screen.
fun NavController.navigateToPfmRaicare(builder: NavOptionsBuilder.() -> Unit = {}) =
    navigate(introRoute(), builder)
