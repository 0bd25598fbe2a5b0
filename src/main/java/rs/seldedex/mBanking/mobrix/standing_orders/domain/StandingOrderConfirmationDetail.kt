/*
 * One labelled row of a confirmation summary, with its display format and divider flag.
 */
package rs.seldedex.mBanking.mobrix.standing_orders.domain

data class StandingOrderConfirmationDetail(
    val label: String,
    val value: String,
    val format: StandingOrderConfirmationDetailFormat = StandingOrderConfirmationDetailFormat.DEFAULT,
    val showDivider: Boolean = true
)
