/*
 * Renders StandingOrderSummaryContent in the IDE preview with default state, localizer and
 * confirmation data, null optional arguments and no-op callbacks.
 */
package rs.seldedex.mBanking.mobrix.standing_orders.summary

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

import rs.seldedex.mBanking.mobrix.standing_orders.StandingOrderSummaryLocalizer
import rs.seldedex.mBanking.mobrix.standing_orders.domain.StandingOrderConfirmationData

@Composable
@Preview
private fun StandingOrderSummaryScreenPreview() {
    // Arguments are positional, so their order must follow the content function's parameter list.
    StandingOrderSummaryContent(
        StandingOrderSummaryScreenState(),
        StandingOrderSummaryLocalizer(),
        null,
        null,
        {},
        {},
        { _, _, _ -> },
        {},
        StandingOrderConfirmationData(),
        {},
    )
}
