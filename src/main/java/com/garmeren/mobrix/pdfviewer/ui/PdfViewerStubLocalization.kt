package com.garmeren.mobrix.pdfviewer.ui

import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.pdfviewer.localization.ErrorDialogLocalization
import com.garmeren.mobrix.pdfviewer.localization.ErrorInternalLocalization
import com.garmeren.mobrix.pdfviewer.localization.ErrorLocalization

/**
 * Plain-text localizations for the previews, so they render without string resources.
 */
internal object PdfViewerStubLocalization {
    fun provideErrorLocalization() = ErrorLocalization(
        topBarTitle = Localizer.Text("Document"),
        closeContentDescription = Localizer.Text("Close"),
        contentTitle = Localizer.Text("Document not available"),
        contentDescription = Localizer.Text("The document could not be shown."),
        button = Localizer.Text("Close"),
    )

    fun provideErrorInternalLocalization() = ErrorInternalLocalization(
        contentTitle = Localizer.Text("Something went wrong"),
        contentDescription = Localizer.Text("The document could not be loaded."),
        closeContentDescription = Localizer.Text("Close"),
    )

    fun provideErrorDialogLocalization() = ErrorDialogLocalization(
        title = Localizer.Text("Error"),
        message = Localizer.Text("The document could not be loaded."),
        buttonPrimaryTitle = Localizer.Text("Retry"),
        buttonSecondaryTitle = Localizer.Text("Close"),
    )
}
