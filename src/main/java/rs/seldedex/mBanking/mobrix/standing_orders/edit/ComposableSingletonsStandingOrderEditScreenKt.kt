/*
 * Holds one composable lambda that renders the standing-order edit content with an empty form
 * state, a Success state over an empty list, a fresh localizer and callbacks that do nothing.
 */
package rs.seldedex.mBanking.mobrix.standing_orders.edit

import androidx.compose.runtime.Composable
import rs.seldedex.mBanking.mobrix.standing_orders.StandingOrdersLocalizer
import rs.seldedex.mBanking.mobrix.standing_orders.data.PaymentOrder
import rs.seldedex.mBanking.mobrix.standing_orders.data.StandingOrder
import rs.seldedex.mBanking.mobrix.standing_orders.domain.StandingOrderConfirmationData
import rs.seldedex.mBanking.models.CommissionData
import ypncmcas.t

/**
 * As an object, it builds the lambda once, so every reference gets the same instance.
 */
object ComposableSingletonsStandingOrderEditScreenKt {
    // Edit screen content with default state and no-op callbacks
    internal val editScreenPreview: @Composable (() -> Unit) = {
        StandingOrderEditScreenContent(StandingOrderEditScreenViewModel.FormState(), StandingOrderEditScreenViewModel.EditOrderUiState.Success(emptyList()), StandingOrder(t.a(85745)), StandingOrdersLocalizer(), { _: StandingOrderConfirmationData, _: PaymentOrder?, _: CommissionData? -> }, {}, {}, { _ -> })
    }
}
