/*
 * Carries search, sort and filter changes as one sealed event type, the type the list's onEvent
 * callback takes, so a when over it needs no else branch.
 */
package rs.seldedex.mBanking.mobrix.standing_orders.list

import rs.seldedex.mBanking.mobrix.standing_orders.domain.StandingOrderFilterType
import rs.seldedex.mBanking.mobrix.standing_orders.domain.StandingOrderSortType

sealed class StandingOrderListEvent {
    data class OnSearchChanged(val search: String) : StandingOrderListEvent()
    data class OnSortTypeChanged(val sort: StandingOrderSortType) : StandingOrderListEvent()
    data class OnFilterTypeChanged(val filter: StandingOrderFilterType) : StandingOrderListEvent()
}
