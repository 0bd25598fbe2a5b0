package rs.seldedex.mBanking.mobrix.payments.payments_overview.landing

/** * Alert state for PDF operations */
sealed class PdfAlert {
    /**
     * None means no alert; each state is a single object, so equality checks need no data.
     */
    object None    : PdfAlert()
    object Success : PdfAlert()
    object Failure : PdfAlert()
}
