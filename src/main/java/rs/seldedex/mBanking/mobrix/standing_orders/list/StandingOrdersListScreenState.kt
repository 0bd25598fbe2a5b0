/*
 * Models the three states of the standing orders list screen: loading, a loaded list of orders, or
 * a failure carrying its exception.
 */
package rs.seldedex.mBanking.mobrix.standing_orders.list

import rs.seldedex.mBanking.mobrix.standing_orders.data.StandingOrder

sealed class StandingOrdersListScreenState {

    object Loading : StandingOrdersListScreenState()

    data class Success(
        val standingOrders: List<StandingOrder>
    ) : StandingOrdersListScreenState()

    data class Error(
        val exception: Throwable
    ) : StandingOrdersListScreenState()

}
