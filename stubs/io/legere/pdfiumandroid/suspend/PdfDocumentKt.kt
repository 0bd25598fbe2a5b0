// STAND-IN (outside code): io.legere:pdfiumandroid (PDFium for Android), not served by a registry.
// Backed by Apache PDFBox (org.apache.pdfbox:pdfbox), which reads and renders the file; called members only.
package io.legere.pdfiumandroid.suspend

import io.legere.pdfiumandroid.PdfDocument
import io.legere.pdfiumandroid.PdfPage
import java.io.Closeable
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class PdfDocumentKt(val document: PdfDocument, private val dispatcher: CoroutineDispatcher) : Closeable {

    suspend fun getPageCount(): Int = withContext(dispatcher) {
        synchronized(document.document) { document.document.numberOfPages }
    }

    /**
     * Reads the page's size as shown: its crop box, width and height swapped on a page turned a quarter.
     */
    suspend fun openPage(index: Int): PdfPageKt = withContext(dispatcher) {
        val page = synchronized(document.document) {
            val pdPage = document.document.getPage(index)
            val box = pdPage.cropBox
            val quarterTurned = pdPage.rotation % 180 != 0
            val width = (if (quarterTurned) box.height else box.width).toInt()
            val height = (if (quarterTurned) box.width else box.height).toInt()
            PdfPage(document, index, width, height)
        }
        PdfPageKt(page, dispatcher)
    }

    override fun close() = document.close()
}
