/*
 * Groups the heading, caption and close description for the internal error view. The close
 * description uses the same resource as ErrorLocalization, so both show one text unless
 * overridden.
 */
package com.garmeren.mobrix.pdfviewer.localization

import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.pdfviewer.R

data class ErrorInternalLocalization(
    val contentTitle: Localizer = Localizer.Res(R.string.mobrix_pdf_viewer_error_internal_heading),
    val contentDescription: Localizer = Localizer.Res(R.string.mobrix_pdf_viewer_error_internal_caption),
    val closeContentDescription: Localizer = Localizer.Res(R.string.mobrix_pdf_viewer_error_navigation_close_content_description)
)
