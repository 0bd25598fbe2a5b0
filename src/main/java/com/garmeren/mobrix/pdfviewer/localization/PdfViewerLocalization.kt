/*
 * Bundles four localization sections, each defaulting to its own default instance, so callers can
 * override just one.
 */
package com.garmeren.mobrix.pdfviewer.localization

data class PdfViewerLocalization(
    val viewer: ViewerLocalization = ViewerLocalization(),
    val error: ErrorLocalization = ErrorLocalization(),
    val errorDialog: ErrorDialogLocalization = ErrorDialogLocalization(),
    val errorInternal: ErrorInternalLocalization = ErrorInternalLocalization(),
)
