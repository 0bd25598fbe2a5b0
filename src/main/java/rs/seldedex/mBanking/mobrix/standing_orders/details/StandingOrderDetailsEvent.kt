/*
 * Actions the standing order details screen reports, each carrying the order it applies to.
 */
package rs.seldedex.mBanking.mobrix.standing_orders.details

import rs.seldedex.mBanking.mobrix.standing_orders.data.StandingOrder

/**
 * Being sealed, a when over these events is exhaustive with only its two cases.
 */
public sealed class StandingOrderDetailsEvent {
    public data class OnEdit(val data: StandingOrder) : StandingOrderDetailsEvent()
    public data class OnDelete(val data: StandingOrder) : StandingOrderDetailsEvent()
}
