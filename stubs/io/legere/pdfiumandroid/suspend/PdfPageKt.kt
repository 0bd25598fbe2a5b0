// STAND-IN (outside code): io.legere:pdfiumandroid (PDFium for Android), not served by a registry.
// Backed by Apache PDFBox (org.apache.pdfbox:pdfbox), which reads and renders the file; called members only.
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

    suspend fun getPageLinks(): List<PdfDocument.Link> = withContext(dispatcher) { page.links() }

    suspend fun renderPageBitmap(bitmap: Bitmap, startX: Int, startY: Int, drawSizeX: Int, drawSizeY: Int) =
        withContext(dispatcher) { page.render(bitmap, startX, startY, drawSizeX, drawSizeY) }

    fun safeClose(): Boolean {
        page.close()
        return true
    }

    override fun close() = page.close()
}
