// STAND-IN (outside code): io.legere:pdfiumandroid (PDFium for Android), not served by a registry.
// Backed by the platform's android.graphics.pdf.PdfRenderer; called members only.
package io.legere.pdfiumandroid

import android.graphics.RectF
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import java.io.Closeable

/**
 * An open PDF file. The platform renderer opens one page at a time, so page work locks on it.
 */
class PdfDocument(
    internal val renderer: PdfRenderer,
    private val fileDescriptor: ParcelFileDescriptor,
) : Closeable {

    /**
     * A link area of a page: a target page or a URI. The platform renderer reports no links.
     */
    class Link(val bounds: RectF, val destPageIdx: Int?, val uri: String?)

    override fun close() {
        synchronized(renderer) { renderer.close() }
        fileDescriptor.close()
    }
}
