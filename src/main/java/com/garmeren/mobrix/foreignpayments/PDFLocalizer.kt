/*
 * Pairs the download button label with the PDF viewer's own localization, so both travel as one
 * value.
 */
package com.garmeren.mobrix.foreignpayments

import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.pdfviewer.localization.PdfViewerLocalization

data class PDFLocalizer(
    val downloadButtonLabel: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_pdf_download_button_label),
    val pdfViewerLocalization: PdfViewerLocalization = PdfViewerLocalization(),
)
