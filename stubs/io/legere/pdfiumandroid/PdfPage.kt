// STAND-IN (outside code): io.legere:pdfiumandroid (PDFium for Android), not served by a registry.
// Backed by the platform's android.graphics.pdf.PdfRenderer; called members only.
package io.legere.pdfiumandroid

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.pdf.PdfRenderer
import java.io.Closeable

/**
 * One page of [doc], with its size in points read when it was opened.
 */
class PdfPage(
    val doc: PdfDocument,
    val pageIndex: Int,
    internal val widthPoint: Int,
    internal val heightPoint: Int,
) : Closeable {

    /**
     * Draws the page scaled to drawSizeX x drawSizeY at (startX, startY) of the bitmap.
     */
    internal fun render(bitmap: Bitmap, startX: Int, startY: Int, drawSizeX: Int, drawSizeY: Int) {
        synchronized(doc.renderer) {
            doc.renderer.openPage(pageIndex).use { page ->
                val matrix = Matrix()
                matrix.setScale(drawSizeX.toFloat() / widthPoint, drawSizeY.toFloat() / heightPoint)
                matrix.postTranslate(startX.toFloat(), startY.toFloat())
                page.render(bitmap, null, matrix, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
            }
        }
    }

    override fun close() = Unit
}
