/*
 * Calls the standing order between customer accounts composable with a success state, a default
 * form state, a fresh localizer and no-op callbacks, so it can be drawn without a view model or
 * loaded data.
 */
package rs.seldedex.mBanking.mobrix.standing_orders.order_between_customer_accounts

import androidx.compose.runtime.Composable
import rs.seldedex.mBanking.mobrix.standing_orders.StandingOrdersLocalizer

@Composable
fun StandingOrderBetweenCustomerAccountsContentPreview() {
    // All three lists are empty, so no debit accounts, credit accounts or schedule periods are
    // supplied.
    val dummyState = StandingOrderBetweenCustomerAccountsScreenViewModel.OrderBetweenCustomerAccountsUiState.Success(
        debitAccounts = emptyList(),
        creditAccounts = emptyList(),
        schedulePeriods = emptyList()
    )
    StandingOrderBetweenCustomerAccounts(
        formState = StandingOrderBetweenCustomerAccountsScreenViewModel.FormState(),
        state = dummyState,
        standingOrdersLocalizer = StandingOrdersLocalizer(),
        confirmAction = { _, _ -> },
        navigateToConfirmation = {},
        onBack = {},
        onEvent = {})
}
