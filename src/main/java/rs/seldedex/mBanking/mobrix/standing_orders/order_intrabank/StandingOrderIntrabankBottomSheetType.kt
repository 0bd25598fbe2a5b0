/*
 * Names the three kinds of bottom sheet for the intrabank order.
 */
package rs.seldedex.mBanking.mobrix.standing_orders.order_intrabank

internal enum class StandingOrderIntrabankBottomSheetType {
    PERIOD,
    DEBIT_ACCOUNTS,
    CURRENCIES
}
