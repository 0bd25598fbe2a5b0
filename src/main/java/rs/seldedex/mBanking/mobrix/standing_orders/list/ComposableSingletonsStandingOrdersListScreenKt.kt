/*
 * Holds one composable lambda that draws StandingOrdersList from fixed inputs: a new localizer, an
 * empty Success state and an empty order list, the ALL filter with ASC sort, and search text
 * fetched from StringLookup by a numeric key. Each of the three callbacks ignores its argument, so
 * picking a type or an order, or sending an event, changes nothing. Wrapping them in remember
 * keeps the same lambda objects across recompositions.
 */
package rs.seldedex.mBanking.mobrix.standing_orders.list

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import rs.seldedex.mBanking.mobrix.standing_orders.StandingOrdersListLocalizer
import rs.seldedex.mBanking.mobrix.standing_orders.data.StandingOrder
import rs.seldedex.mBanking.mobrix.standing_orders.data.StandingOrderType
import rs.seldedex.mBanking.mobrix.standing_orders.domain.StandingOrderFilterType
import rs.seldedex.mBanking.mobrix.standing_orders.domain.StandingOrderSortType

import StringLookup.StringLookup

/**
 * The lambda is internal, so only code in the same module can use it.
 */
object ComposableSingletonsStandingOrdersListScreenKt {
    // Sample content: empty list with no-op callbacks
    internal val standingOrdersListContent: @Composable () -> Unit = {
        val localizer = StandingOrdersListLocalizer()
        StandingOrdersList(
            localizer = localizer,
            onTypeSelected = remember {
                { _: StandingOrderType? -> }
            },
            success = StandingOrdersListScreenState.Success(
                standingOrders = listOf()
            ),
            onOrderSelected = remember {
                { _: StandingOrder -> }
            },
            onEvent = remember {
                { _: StandingOrderListEvent -> }
            },
            searchText = StringLookup.lookup(3369),
            standingOrders = listOf(),
            filterType = StandingOrderFilterType.ALL,
            sortType = StandingOrderSortType.ASC,
        )
    }
}
