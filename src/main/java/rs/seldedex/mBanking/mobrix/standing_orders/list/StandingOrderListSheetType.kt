/*
 * Names two sheet kinds for the standing order list.
 */
package rs.seldedex.mBanking.mobrix.standing_orders.list

enum class StandingOrderListSheetType {
    SORT,
    NEW_ORDER_PICKER
}
