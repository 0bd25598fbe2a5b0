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
 * Wraps PdfViewer with a default header, a back button unless another is given, and a share
 * action.
 */
@Composable
internal fun PdfRenderBase(
    interactions: PdfInteractions,
    isBackEnabled: Boolean,
    showBottomNavigationPlaceholder: Boolean,
    footer: PdfViewerFooter,
    button: PdfViewerLeftButton = PdfViewerLeftButton.BACK,
    info: PdfInfo? = null,
    showZoomControl: Boolean = false,
) {
    val context = LocalContext.current
    PdfViewer(
        interactions = interactions,
        isBackEnabled = isBackEnabled,
        showBottomNavigationPlaceholder = showBottomNavigationPlaceholder,
        footer = footer,
        info = info ?: PdfInfo.PdfInfoDetails(
            title = stringResource(R.string.package_selection_desc),
            subtitle = stringResource(R.string.package_selection_navigation_title),
            label = UdsIcon.Pdf.asset
        ),
        button = button,
        showZoomControl = showZoomControl,
        onShareLinkClick = {
            context.startActivity(Intent(StringLookup.get(91967), Uri.parse(it)))
        }
    )
}
