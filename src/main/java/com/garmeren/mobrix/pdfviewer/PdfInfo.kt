package com.garmeren.mobrix.pdfviewer

/**
 * Contains all data required for PDF Viewer Composable:
 */
sealed class PdfInfo {
    /**
     * Every variant has a title. Only PdfInfoDetails adds a subtitle and an icon.
     */
    abstract val pdfTitle: String

    class PdfInfoDetails(
        override val pdfTitle: String,
        val pdfSubtitle: String,
        val pdfIcon: Int,
    ) : PdfInfo()

    class PdfInfoTitleOnly(override val pdfTitle: String) : PdfInfo()
}
