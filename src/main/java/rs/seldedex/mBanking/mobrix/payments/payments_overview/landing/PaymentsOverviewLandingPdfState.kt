/*
 * Tracks a PDF request apart from the list: idle, loading, loaded with Base64 content, or failed.
 */
package rs.seldedex.mBanking.mobrix.payments.payments_overview.landing

sealed class PaymentsOverviewLandingPdfState {
    data object Nothing : PaymentsOverviewLandingPdfState()

    data object Loading : PaymentsOverviewLandingPdfState()

    data class Success(val base64: String) : PaymentsOverviewLandingPdfState()

    data class Error(val exception: Throwable) : PaymentsOverviewLandingPdfState()
}
