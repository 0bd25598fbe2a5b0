/*
 * Holds five mutable, nullable strings: an account, a date range and an amount range.
 */
package rs.seldedex.mBanking.mobrix.payments.payments_overview.model

data class FilterData(
    var selectedAccount: String?,
    var dateFrom: String?,
    var dateTo: String?,
    var amountFrom: String?,
    var amountTo: String?
)
