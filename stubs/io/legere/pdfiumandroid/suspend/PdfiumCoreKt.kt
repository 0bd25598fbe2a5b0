// STAND-IN (outside code): io.legere:pdfiumandroid (PDFium for Android), not served by a registry.
// Backed by the platform's android.graphics.pdf.PdfRenderer; called members only.
package io.legere.pdfiumandroid.suspend

import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import io.legere.pdfiumandroid.PdfDocument
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Opens PDF files; the work runs on [dispatcher].
 */
class PdfiumCoreKt(private val dispatcher: CoroutineDispatcher) {

    suspend fun newDocument(fd: ParcelFileDescriptor): PdfDocumentKt = withContext(dispatcher) {
        PdfDocumentKt(PdfDocument(PdfRenderer(fd), fd), dispatcher)
    }
}
