/*
 * Closed set of three stateless outcomes for a PDF alert: None, Success and Failure.
 */
package rs.seldedex.mBanking.mobrix.payments

sealed class PdfAlert {
    object None : PdfAlert()
    object Success : PdfAlert()
    object Failure : PdfAlert()
}
