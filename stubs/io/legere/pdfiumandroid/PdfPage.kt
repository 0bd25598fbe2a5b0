// STAND-IN (outside code): io.legere:pdfiumandroid (PDFium for Android), not served by a registry.
// Backed by Apache PDFBox (org.apache.pdfbox:pdfbox), which reads and renders the file; called members only.
package io.legere.pdfiumandroid

import android.graphics.Bitmap
import android.graphics.RectF
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.Closeable
import kotlin.math.max
import kotlin.math.min
import org.apache.pdfbox.pdmodel.common.PDRectangle
import org.apache.pdfbox.pdmodel.interactive.action.PDActionGoTo
import org.apache.pdfbox.pdmodel.interactive.action.PDActionURI
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDNamedDestination
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageDestination

/**
 * One page of [doc], with its size in points as shown (its crop box, turned by the page's rotation).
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
        val image = BufferedImage(drawSizeX, drawSizeY, BufferedImage.TYPE_INT_ARGB)
        val graphics = image.createGraphics()
        // The renderer clears the page with the background colour before drawing: paper white.
        graphics.background = Color.WHITE
        try {
            synchronized(doc.document) {
                doc.renderer.renderPageToGraphics(
                    pageIndex, graphics, drawSizeX.toFloat() / widthPoint, drawSizeY.toFloat() / heightPoint,
                )
            }
        } finally {
            graphics.dispose()
        }
        val pixels = image.getRGB(0, 0, drawSizeX, drawSizeY, null, 0, drawSizeX)
        bitmap.setPixels(pixels, 0, drawSizeX, startX, startY, drawSizeX, drawSizeY)
    }

    /**
     * The page's link annotations, their areas turned from PDF space (origin at the bottom left) into points from
     * the top left of the page as shown, where the tap handler looks for them.
     */
    internal fun links(): List<PdfDocument.Link> = synchronized(doc.document) {
        val page = doc.document.getPage(pageIndex)
        page.annotations.filterIsInstance<PDAnnotationLink>().map { link ->
            val area = link.rectangle
            val (x1, y1) = shown(page.rotation, page.cropBox, area.lowerLeftX, area.upperRightY)
            val (x2, y2) = shown(page.rotation, page.cropBox, area.upperRightX, area.lowerLeftY)
            val bounds = RectF(min(x1, x2), min(y1, y2), max(x1, x2), max(y1, y2))
            PdfDocument.Link(bounds, targetPage(link), (link.action as? PDActionURI)?.uri)
        }
    }

    private fun shown(rotation: Int, crop: PDRectangle, x: Float, y: Float): Pair<Float, Float> {
        val left = x - crop.lowerLeftX
        val top = crop.upperRightY - y
        return when (rotation) {
            90 -> crop.height - top to left
            180 -> crop.width - left to crop.height - top
            270 -> top to crop.width - left
            else -> left to top
        }
    }

    /** The index of the page a link goes to, by its own destination or a go-to action; null for none. */
    private fun targetPage(link: PDAnnotationLink): Int? {
        val destination = link.destination ?: (link.action as? PDActionGoTo)?.destination
        val target = when (destination) {
            is PDNamedDestination -> doc.document.documentCatalog.findNamedDestinationPage(destination)
            else -> destination as? PDPageDestination
        }
        return target?.retrievePageNumber()?.takeIf { it >= 0 }
    }

    override fun close() = Unit
}
