package rs.seldedex.mBanking.mobrix.standing_orders.order_intrabank

import rs.seldedex.mBanking.mobrix.standing_orders.data.PaymentOrder
import rs.seldedex.mBanking.mobrix.standing_orders.domain.StandingOrderConfirmationData
import rs.seldedex.mBanking.models.CommissionData

/**
 * Resets the confirmation data, passes the new confirmation data on and navigates to the summary screen
 *
 * @param onEvent             Screen events
 * @param onSetConfirmationData   Function for setting confirmation data
 * @param data                Data to be passed
 * @param formState           Screen form state
 * @param onNavigateToSummaryScreen  Function for navigating to summary screen
 * */
internal fun confirmAndNavigateToSummary(
    onEvent: (StandingOrderIntrabankFormEvent) -> Unit,
    onSetConfirmationData: (StandingOrderConfirmationData, PaymentOrder?, CommissionData?) -> Unit,
    data: StandingOrderConfirmationData,
    formState: StandingOrderIntrabankScreenViewModel.FormState,
    onNavigateToSummaryScreen: () -> Unit
) {
    // Earlier confirmation data is cleared first, so nothing stale reaches the summary along with
    // the values set next.
    onEvent(StandingOrderIntrabankFormEvent.ResetConfirmationData)
    onSetConfirmationData(data, formState.order, formState.commissionData)
    // Navigation comes last, so the summary screen opens only after its data has been set.
    onNavigateToSummaryScreen()
}
