/*
 * Clears the old confirmation data and passes the new data to the caller with the form's order. It
 * then opens the summary screen. Commission is passed only for order types other than between
 * customer accounts.
 */
package rs.seldedex.mBanking.mobrix.standing_orders.edit

import rs.seldedex.mBanking.mobrix.standing_orders.data.PaymentOrder
import rs.seldedex.mBanking.mobrix.standing_orders.data.StandingOrder
import rs.seldedex.mBanking.mobrix.standing_orders.data.StandingOrderType
import rs.seldedex.mBanking.mobrix.standing_orders.domain.StandingOrderConfirmationData
import rs.seldedex.mBanking.models.CommissionData

fun resetConfirmationAndNavigate(
    onEvent: (StandingOrderEditFormEvent) -> Unit,
    standingOrder: StandingOrder,
    onSetConfirmationData: (
        StandingOrderConfirmationData,
        PaymentOrder?,
        CommissionData?
    ) -> Unit,
    confirmationData: StandingOrderConfirmationData,
    formState: StandingOrderEditScreenViewModel.FormState,
    onNavigateToSummaryScreen: () -> Unit,
) {
    // Reset runs before the set callback, so the new data is stored after the old data is cleared.
    onEvent(StandingOrderEditFormEvent.ResetConfirmationData)
    // orderType is compared with the enum's value field, so it holds the raw value, not the enum
    // itself.
    when (standingOrder.orderType) {
        // Transfers between the customer's own accounts pass a null commission, even when
        // formState holds one.
        StandingOrderType.BETWEEN_CUSTOMER_ACCOUNTS.value -> {
            onSetConfirmationData(
                confirmationData,
                formState.order,
                null
            )
        }

        else -> {
            onSetConfirmationData(
                confirmationData,
                formState.order,
                formState.commissionData
            )
        }
    }
    // Navigation runs only after the confirmation data has been set.
    onNavigateToSummaryScreen()
}
