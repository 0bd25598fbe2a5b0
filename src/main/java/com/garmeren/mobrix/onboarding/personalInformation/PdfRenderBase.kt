/*
 * Wraps the shared PdfViewer with onboarding defaults: a back button and a fallback title,
 * subtitle and PDF icon taken from string resources when no info is passed. Links in the document
 * open an external activity. Callers supply the interactions, the footer, the error flag and
 * whether the end of the document was reached.
 */
package com.garmeren.mobrix.onboarding.personalInformation

import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.garmeren.mobrix.icons.base.UdsIcon
import com.garmeren.mobrix.onboarding.R
import com.garmeren.mobrix.pdfviewer.PdfInfo
import com.garmeren.mobrix.pdfviewer.PdfInteractions
import com.garmeren.mobrix.pdfviewer.PdfViewer
import com.garmeren.mobrix.pdfviewer.ui.PdfViewerFooter
import com.garmeren.mobrix.pdfviewer.ui.PdfViewerLeftButton
import strings.StringLookup

/**
 * Only the visible error flag comes from the caller, and errorInternal is always passed as false.
 */
@Composable
internal fun PdfRenderBase(
    interactions: PdfInteractions,
    showError: Boolean,
    scrolledToEndOfDocument: Boolean,
    footer: PdfViewerFooter,
    button: PdfViewerLeftButton = PdfViewerLeftButton.BACK,
    info: PdfInfo? = null,
) {
    // The context is read during composition so that the link callback can start an activity
    // later.
    val context = LocalContext.current
    // The viewer opens collapsed unless the document was already read to its end.
    PdfViewer(
        interactions = interactions,
        footer = footer,
        info = info ?: PdfInfo.PdfInfoDetails(
            pdfTitle = stringResource(R.string.package_selection_desc),
            pdfSubtitle = stringResource(R.string.package_selection_navigation_title),
            pdfIcon = UdsIcon.Pdf.asset
        ),
        error = showError,
        errorInternal = false,
        leftButton = button,
        isFullyExpanded = scrolledToEndOfDocument,
        onLinkClicked = {
            context.startActivity(Intent(StringLookup.get(91967), Uri.parse(it)))
        }
    )
}
