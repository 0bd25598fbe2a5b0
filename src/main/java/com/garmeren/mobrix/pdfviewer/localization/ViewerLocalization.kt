/*
 * Holds the viewer screen's texts, each defaulting to a Localizer.Res built from a library string
 * resource.
 */
package com.garmeren.mobrix.pdfviewer.localization

import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.pdfviewer.R

/**
 * Every field is a Localizer, so a caller may replace any default through the constructor or copy
 * while the others keep their resource-backed values.
 */
data class ViewerLocalization(

    val closeContentDescription: Localizer = Localizer.Res(R.string.mobrix_pdf_viewer_close_content_description),
    val loadingText: Localizer = Localizer.Res(R.string.mobrix_pdf_viewer_loading_text),
    val generalDocumentTitle: Localizer = Localizer.Res(R.string.mobrix_pdf_viewer_document_title),
    val pageDescription: Localizer = Localizer.Res(R.string.mobrix_pdf_viewer_page_description),
    val scrollToBottom: Localizer = Localizer.Res(R.string.mobrix_pdf_viewer_button_scrolltobottom_description),
    val downloadError: Localizer = Localizer.Res(R.string.mobrix_pdf_viewer_open_in_app_error),
    val downloadButton: Localizer = Localizer.Res(R.string.mobrix_pdf_viewer_download_button_text)

)
