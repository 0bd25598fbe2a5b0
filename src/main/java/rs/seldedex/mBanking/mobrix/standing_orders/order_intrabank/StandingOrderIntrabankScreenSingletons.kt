/*
 * Supplies a composable that draws the intrabank standing order screen with a default form state,
 * a Success state whose debit account and period lists are empty, a new localizer, and callbacks
 * that do nothing.
 */
package rs.seldedex.mBanking.mobrix.standing_orders.order_intrabank

import androidx.compose.runtime.Composable

import rs.seldedex.mBanking.mobrix.standing_orders.StandingOrdersLocalizer

/**
 * As a Kotlin object, this lambda is built once and shared by every caller.
 */
object StandingOrderIntrabankScreenSingletons {
    // Screen rendered with empty data and no-op callbacks.
    val previewContent: @Composable () -> Unit = {
        StandingOrderIntrabank(
            formState = StandingOrderIntrabankScreenViewModel.FormState(),
            orderBetweenCustomerAccountsUiState = StandingOrderIntrabankScreenViewModel.OrderBetweenCustomerAccountsUiState.Success(
                debitAccounts = emptyList(),
                schedulePeriods = emptyList()
            ),
            localizer = StandingOrdersLocalizer(),
            onSetConfirmationData = { _, _, _ -> },
            onNavigateToSummaryScreen = {},
            onBack = {},
            onEvent = { _ -> }
        )
    }
}
