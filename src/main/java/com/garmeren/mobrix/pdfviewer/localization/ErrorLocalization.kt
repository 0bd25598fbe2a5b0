/*
 * Holds the top bar title, close description, heading, caption and button text of the error
 * screen. Each defaults to a string resource, and because this is a data class, copy can swap
 * single entries.
 */
package com.garmeren.mobrix.pdfviewer.localization

import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.pdfviewer.R

data class ErrorLocalization(
    val topBarTitle: Localizer = Localizer.Res(R.string.mobrix_pdf_viewer_error_navigation_title),
    val closeContentDescription: Localizer = Localizer.Res(R.string.mobrix_pdf_viewer_error_navigation_close_content_description),
    val contentTitle: Localizer = Localizer.Res(R.string.mobrix_pdf_viewer_error_heading),
    val contentDescription: Localizer = Localizer.Res(R.string.mobrix_pdf_viewer_error_caption),
    val button: Localizer = Localizer.Res(R.string.mobrix_pdf_viewer_error_button)
)
