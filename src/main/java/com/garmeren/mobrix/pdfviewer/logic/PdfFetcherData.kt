/*
 * Bundles the page, target pixel width and renderer that one PdfFetcher fetch needs.
 */
package com.garmeren.mobrix.pdfviewer.logic

data class PdfFetcherData(
    val page: PdfPage,
    val width: Int,
    val pdfRender: PdfRender
)
