/*
 * Enumerates three bottom sheet kinds: period, debit accounts and currencies.
 */
package rs.seldedex.mBanking.mobrix.standing_orders.order_domestic

enum class StandingOrderDomesticBottomSheetType {
    PERIOD,
    DEBIT_ACCOUNTS,
    CURRENCIES
}
