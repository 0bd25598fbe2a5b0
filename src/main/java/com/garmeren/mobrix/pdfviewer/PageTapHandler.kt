package com.garmeren.mobrix.pdfviewer

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import com.garmeren.mobrix.pdfviewer.logic.PdfPage

/**
 * A tap on a link area of the shown page reports the link's URI or target page; the tap position
 * is scaled from the image's size to the page's size in points.
 */
internal suspend fun PointerInputScope.pageTapHandler(
    page: PdfPage,
    onLinkClicked: ((String?, Int?) -> Unit)?,
) {
    val pageWidth = page.page.getPageWidthPoint().toFloat()
    val pageHeight = page.page.getPageHeightPoint().toFloat()
    detectTapGestures { offset ->
        if (size.width == 0 || size.height == 0) return@detectTapGestures
        val x = offset.x * pageWidth / size.width
        val y = offset.y * pageHeight / size.height
        page.links.firstOrNull { it.bounds.contains(x, y) }?.let { link ->
            onLinkClicked?.invoke(link.uri, link.destPageIdx)
        }
    }
}
