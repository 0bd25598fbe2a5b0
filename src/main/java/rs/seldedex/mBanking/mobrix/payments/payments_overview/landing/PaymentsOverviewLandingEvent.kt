/*
 * Sealed set of landing events; its single case carries the new search text.
 */
package rs.seldedex.mBanking.mobrix.payments.payments_overview.landing

sealed class PaymentsOverviewLandingEvent {

    data class OnSearchChanged(val search: String) : PaymentsOverviewLandingEvent()
}
