/*
 * Supplies one composable that draws the domestic standing order form with no accounts, currencies
 * or schedule periods to choose from. The confirm, navigation and event callbacks do nothing. Each
 * one is wrapped in remember, so the same callback instance is kept across recompositions.
 */
package rs.seldedex.mBanking.mobrix.standing_orders.order_domestic

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import rs.seldedex.mBanking.mobrix.standing_orders.StandingOrdersLocalizer

/**
 * The lambda is held as a val on an object, so every caller shares one composable instance.
 */
internal object ComposableSingletonsStandingOrderDomesticScreenKt {
    // Renders the domestic standing order form with empty lists and default form state.
    val standingOrderDomesticLambda: @Composable (() -> Unit) = {
        val state =
            StandingOrderDomesticScreenViewModel.UiState.Success(
                debitAccounts = emptyList(),
                currencies = emptyList(),
                schedulePeriods = emptyList()
            )
        StandingOrderDomestic(
            state = StandingOrderDomesticScreenViewModel.FormState(),
            success = state,
            localizer = StandingOrdersLocalizer(),
            onConfirm = remember {
                { dataData, order, commission -> }
            },
            onGoToNextScreen = remember { {} },
            onLeaveScreen = remember { {} },
            onEvent = remember { {} }
        )
    }
}
