package com.garmeren.mobrix.pdfviewer

import java.io.File

/**
 * These are callbacks from the viewer to the host. onDocumentReady suspends, so it must be called
 * from a coroutine.
 */
interface PdfInteractions {

    /**
     * Supplies the PDF document file that is shown.
     */
    suspend fun onDocumentReady(): File?

    /**
     * Called when the pdf viewer is closed.
     */
    fun onPdfClosed()

    /**
     * Called when the pdf error view is closed.
     */
    fun onPdfErrorClosed()

    /**
     * Handles closing clicked from internal pdf error view.
     */
    fun onPdfInternalErrorCloseClicked()

    /**
     * Handles retry clicked from internal pdf error view.
     */
    fun onPdfInternalErrorRetryClicked()

    /**
     * Handles errors which are thrown while rendering the document.
     */
    fun onDocumentRenderError(exception: Exception)
}
