/*
 * Pairs a PDFium page handle with its links and aspect ratio, and exposes the page index.
 */
package com.garmeren.mobrix.pdfviewer.logic

import io.legere.pdfiumandroid.PdfDocument
import io.legere.pdfiumandroid.suspend.PdfPageKt

data class PdfPage(
    val page: PdfPageKt,
    val links: List<PdfDocument.Link>,
    val aspectRatio: Float,
) {
    val pageNumber get() = page.page.pageIndex
}
