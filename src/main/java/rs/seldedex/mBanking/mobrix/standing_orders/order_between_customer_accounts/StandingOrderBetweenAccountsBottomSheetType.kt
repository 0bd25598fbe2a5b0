/*
 * Enumerates four bottom sheet kinds: period, debit accounts, credit accounts and currency.
 */
package rs.seldedex.mBanking.mobrix.standing_orders.order_between_customer_accounts

enum class StandingOrderBetweenAccountsBottomSheetType {
    PERIOD, DEBIT_ACCOUNTS, CREDIT_ACCOUNTS, CURRENCY
}
