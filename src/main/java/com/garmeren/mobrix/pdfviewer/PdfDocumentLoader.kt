/*
 * Suspends until onDocumentReady returns a file, then publishes it through the shared Compose
 * state.
 */
package com.garmeren.mobrix.pdfviewer

import androidx.compose.runtime.MutableState
import java.io.File

internal suspend fun loadPdfDocument(
    pdfInteractions: PdfInteractions,
    pdfFile: MutableState<File?>
) {
    val file = pdfInteractions.onDocumentReady()

    pdfFile.value = file
}
