package rs.seldedex.mBanking.mobrix.standing_orders.order_between_customer_accounts

import rs.seldedex.mBanking.mobrix.standing_orders.data.PaymentOrder
import rs.seldedex.mBanking.mobrix.standing_orders.domain.StandingOrderConfirmationData

/**
 * Resets the confirmation data of the form, passes the confirmation data on together with the
 * order and navigates to the next screen.
 *
 * @param onEvent event handler.
 * @param onSetConfirmationData confirmation data handler.
 * @param confirmationData confirmation data wrapper.
 * @param formState state of the form.
 * @param onNavigateToSummaryScreen navigates to the summary screen.
 */
internal suspend fun sendConfirmationAndNavigate(
    onEvent: (StandingOrderBetweenCustomerAccountsFormEvent) -> Unit,
    onSetConfirmationData: (StandingOrderConfirmationData, PaymentOrder?) -> Unit,
    confirmationData: StandingOrderConfirmationData,
    formState: StandingOrderBetweenCustomerAccountsScreenViewModel.FormState,
    onNavigateToSummaryScreen: () -> Unit,
) {
    // The reset event is sent first, and the given data is handed on after it, so the hand-over is
    // not cleared by this reset.
    onEvent(StandingOrderBetweenCustomerAccountsFormEvent.ResetConfirmationData)
    onSetConfirmationData(
        confirmationData,
        formState.order,
    )
    // Navigation comes last, after the data and order have been handed over.
    onNavigateToSummaryScreen()
}
