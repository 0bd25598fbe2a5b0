/*
 * Resets the confirmation data through a form event, hands the new confirmation data with the form
 * state's order and commission to the caller, then navigates to the summary screen, in that order.
 */
package rs.seldedex.mBanking.mobrix.standing_orders.order_domestic

import rs.seldedex.mBanking.mobrix.standing_orders.data.PaymentOrder
import rs.seldedex.mBanking.mobrix.standing_orders.domain.StandingOrderConfirmationData
import rs.seldedex.mBanking.models.CommissionData

fun applyConfirmationAndNavigate(
    onEvent: (StandingOrderDomesticFormEvent) -> Unit,
    onSetConfirmationData: (StandingOrderConfirmationData, PaymentOrder?, CommissionData?) -> Unit,
    data: StandingOrderConfirmationData,
    state: StandingOrderDomesticScreenViewModel.FormState,
    onNavigateToSummaryScreen: () -> Unit
) {
    onEvent(StandingOrderDomesticFormEvent.ResetConfirmationData)
    // The order and commission data may be null and are passed on as they are.
    onSetConfirmationData(data, state.order, state.commissionData)
    onNavigateToSummaryScreen()
}
