// STAND-IN (outside code): io.legere:pdfiumandroid (PDFium for Android), not served by a registry.
// Backed by Apache PDFBox (org.apache.pdfbox:pdfbox), which reads and renders the file; called members only.
package io.legere.pdfiumandroid.suspend

import android.os.ParcelFileDescriptor
import io.legere.pdfiumandroid.PdfDocument
import java.io.FileInputStream
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import org.apache.pdfbox.Loader

/**
 * Opens PDF files; the work runs on [dispatcher].
 */
class PdfiumCoreKt(private val dispatcher: CoroutineDispatcher) {

    /**
     * Reads the whole file from the descriptor's start; the descriptor stays open until the document is closed
     * (closing the stream would close it, so the stream is left to it).
     */
    suspend fun newDocument(fd: ParcelFileDescriptor): PdfDocumentKt = withContext(dispatcher) {
        val bytes = FileInputStream(fd.fileDescriptor).readBytes()
        PdfDocumentKt(PdfDocument(Loader.loadPDF(bytes), fd), dispatcher)
    }
}
