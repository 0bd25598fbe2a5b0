/*
 * Holds the title, message and two button labels of the error dialog. Each label defaults to a
 * library string resource, so callers replace only the entries they want to change.
 */
package com.garmeren.mobrix.pdfviewer.localization

import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.pdfviewer.R

data class ErrorDialogLocalization(
    val title: Localizer = Localizer.Res(R.string.mobrix_pdf_viewer_error_dialog_title),
    val message: Localizer = Localizer.Res(R.string.mobrix_pdf_viewer_error_dialog_message),
    val buttonPrimaryTitle: Localizer = Localizer.Res(R.string.mobrix_pdf_viewer_error_dialog_primary_button_title),
    val buttonSecondaryTitle: Localizer = Localizer.Res(R.string.mobrix_pdf_viewer_error_dialog_secondary_button_title)
)
