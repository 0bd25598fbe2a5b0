package rs.seldedex.mBanking.mobrix.payments.payments_overview.details

/**
 * The payment confirmation PDF of the details screen: not asked for, loading, ready as base64, or
 * failed.
 */
sealed class PaymentsOverviewDetailsPdfState {
    data object Nothing : PaymentsOverviewDetailsPdfState()

    data object Loading : PaymentsOverviewDetailsPdfState()

    data class Success(val base64: String) : PaymentsOverviewDetailsPdfState()

    data class Error(val exception: Throwable) : PaymentsOverviewDetailsPdfState()
}
