package rs.seldedex.mBanking.mobrix.standing_orders.order_between_customer_accounts

import androidx.compose.runtime.Composable
import rs.seldedex.mBanking.mobrix.standing_orders.StandingOrdersLocalizer

@Composable
fun StandingOrderBetweenCustomerAccountsScreenPreview() {
    // Success with all three lists empty, so the screen draws without loading accounts or orders.
    val dummyState = StandingOrderBetweenCustomerAccountsScreenViewModel.OrderBetweenCustomerAccountsUiState.Success(
        debitAccounts = emptyList(),
        creditAccounts = emptyList(),
        transferOrders = emptyList()
    )
    // Every callback is a no-op, so taps in this view change nothing.
    StandingOrderBetweenCustomerAccounts(
        currentFormData = StandingOrderBetweenCustomerAccountsScreenViewModel.FormState(),
        uiState = dummyState,
        localizer = StandingOrdersLocalizer(),
        onInsertOrder = { _, _ -> },
        onNavigateUp = {},
        onNavigateHistory = {},
        onFormEvent = {})
}
