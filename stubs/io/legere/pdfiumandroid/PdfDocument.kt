// STAND-IN (outside code): io.legere:pdfiumandroid (PDFium for Android), not served by a registry.
// Backed by Apache PDFBox (org.apache.pdfbox:pdfbox), which reads and renders the file; called members only.
package io.legere.pdfiumandroid

import android.graphics.RectF
import android.os.ParcelFileDescriptor
import java.io.Closeable
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.rendering.PDFRenderer

/**
 * An open PDF file. PDFBox's document and renderer are not thread-safe, so page work locks on the document.
 */
class PdfDocument(
    internal val document: PDDocument,
    private val fileDescriptor: ParcelFileDescriptor,
) : Closeable {

    internal val renderer = PDFRenderer(document)

    /**
     * A link area of a page, in points from the page's top left as shown: a target page or a URI.
     */
    class Link(val bounds: RectF, val destPageIdx: Int?, val uri: String?)

    override fun close() {
        synchronized(document) { document.close() }
        fileDescriptor.close()
    }
}
