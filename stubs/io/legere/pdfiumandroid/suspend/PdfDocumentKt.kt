// STAND-IN (outside code): io.legere:pdfiumandroid (PDFium for Android), not served by a registry.
// Backed by the platform's android.graphics.pdf.PdfRenderer; called members only.
package io.legere.pdfiumandroid.suspend

import io.legere.pdfiumandroid.PdfDocument
import io.legere.pdfiumandroid.PdfPage
import java.io.Closeable
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class PdfDocumentKt(val document: PdfDocument, private val dispatcher: CoroutineDispatcher) : Closeable {

    suspend fun getPageCount(): Int = withContext(dispatcher) {
        synchronized(document.renderer) { document.renderer.pageCount }
    }

    /**
     * Reads the page's size; the page itself is opened again for each render.
     */
    suspend fun openPage(index: Int): PdfPageKt = withContext(dispatcher) {
        val page = synchronized(document.renderer) {
            document.renderer.openPage(index).use { PdfPage(document, index, it.width, it.height) }
        }
        PdfPageKt(page, dispatcher)
    }

    override fun close() = document.close()
}
