/*
 * Feeds a PDF file, fixed at construction, to the viewer, and returns to the previous navigation
 * destination whenever the viewer reports that it closed or hit an error.
 */
package com.garmeren.mobrix.foreignpayments

import androidx.navigation.NavController
import com.garmeren.mobrix.pdfviewer.PdfInteractions
import java.io.File

class ForeignPaymentsPdfInteractions(
    private val pdfFile: File,
    private val navController: NavController,
) : PdfInteractions {

    /**
     * Returns the same file on every call, so nothing is loaded or awaited here.
     */
    override suspend fun onDocumentReady(): File {
        return pdfFile
    }

    override fun onDocumentRenderError(exception: Exception) {
        navController.popBackStack()
    }

    override fun onPdfClosed() {
        navController.popBackStack()
    }

    override fun onPdfErrorClosed() {
        navController.popBackStack()
    }

    override fun onPdfInternalErrorCloseClicked() {
        navController.popBackStack()
    }

    override fun onPdfInternalErrorRetryClicked() {
        navController.popBackStack()
    }
}
