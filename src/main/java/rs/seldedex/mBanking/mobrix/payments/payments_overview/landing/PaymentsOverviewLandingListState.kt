/*
 * Models the payment list as exactly one of three states: loaded payments, still loading, or a
 * failure holding its Throwable.
 */
package rs.seldedex.mBanking.mobrix.payments.payments_overview.landing

import rs.seldedex.mBanking.mobrix.payments.payments_overview.model.Payment

sealed class PaymentsOverviewLandingListState {
    data class Success(val payments: List<Payment>) : PaymentsOverviewLandingListState()
    data object Loading : PaymentsOverviewLandingListState()
    data class Error(val exception: Throwable) : PaymentsOverviewLandingListState()
}
