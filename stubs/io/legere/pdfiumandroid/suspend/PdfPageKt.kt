// STAND-IN (outside code): io.legere:pdfiumandroid (PDFium for Android), not served by a registry.
// Backed by the platform's android.graphics.pdf.PdfRenderer; called members only.
package io.legere.pdfiumandroid.suspend

import android.graphics.Bitmap
import io.legere.pdfiumandroid.PdfDocument
import io.legere.pdfiumandroid.PdfPage
import java.io.Closeable
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class PdfPageKt(val page: PdfPage, private val dispatcher: CoroutineDispatcher) : Closeable {

    suspend fun getPageWidthPoint(): Int = page.widthPoint

    suspend fun getPageHeightPoint(): Int = page.heightPoint

    /**
     * The platform renderer exposes no link annotations, so a page has none.
     */
    suspend fun getPageLinks(): List<PdfDocument.Link> = emptyList()

    suspend fun renderPageBitmap(bitmap: Bitmap, startX: Int, startY: Int, drawSizeX: Int, drawSizeY: Int) =
        withContext(dispatcher) { page.render(bitmap, startX, startY, drawSizeX, drawSizeY) }

    fun safeClose(): Boolean {
        page.close()
        return true
    }

    override fun close() = page.close()
}
