/*
 * Three fixed outcomes for alerting the user about a PDF.
 */
package rs.seldedex.mBanking.mobrix.payments.payments_overview.details

sealed class PdfAlert {
    object Success : PdfAlert()

    object None : PdfAlert()

    object Failure : PdfAlert()
}
