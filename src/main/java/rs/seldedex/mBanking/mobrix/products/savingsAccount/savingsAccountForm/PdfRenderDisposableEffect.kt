/*
 * Resets the PDF file state when a Compose DisposableEffect leaves composition.
 */
package rs.seldedex.mBanking.mobrix.products.savingsAccount.savingsAccountForm

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import java.io.File

/**
 * Clears the downloaded file state when the screen closes.
 */
class PdfRenderDisposableEffect(
    private val fileDownloadedDelegate: MutableState<Boolean?>,
    private val fileDelegate: MutableState<File?>
) : DisposableEffectResult {
    /**
     * A false flag and a null file make PdfRenderInteractions download afresh on the next request.
     */
    override fun dispose() {
        pdfRenderSetFileDownloaded(fileDownloadedDelegate, false)
        pdfRenderSetFile(fileDelegate, null)
    }
}
