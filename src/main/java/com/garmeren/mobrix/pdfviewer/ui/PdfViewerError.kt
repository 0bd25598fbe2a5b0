/*
 * Builds the PDF viewer's error screens and error dialog from the design-system scaffold,
 * navigation bar, headline group and button stack, taking every visible string from a localization
 * object through getString(). PdfViewerError shows a warning icon, a centered headline and a
 * footer button. PdfViewerInternalError shows a headline under a caller-supplied title and lays
 * PdfViewerErrorDialog over it while its own remembered flag is true. The preview functions render
 * each composable inside UnifiedDesignSystemTheme with stub localizations.
 */
package com.garmeren.mobrix.pdfviewer.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview

import com.garmeren.mobrix.design.bars.BarAction
import com.garmeren.mobrix.design.bars.BarTitle
import com.garmeren.mobrix.design.bars.NavigationBarUDS
import com.garmeren.mobrix.design.button.ButtonStackContainer
import com.garmeren.mobrix.design.button.ButtonStackUDS
import com.garmeren.mobrix.design.button.ButtonStackOrientation
import com.garmeren.mobrix.design.button.ButtonStackUDSContent
import com.garmeren.mobrix.design.informational.FeedbackIconWarning
import com.garmeren.mobrix.design.layout.ScaffoldFooter
import com.garmeren.mobrix.design.layout.ScaffoldUDS
import com.garmeren.mobrix.design.layout.isScrollingBelowBottom
import com.garmeren.mobrix.design.modals.DialogUDS
import com.garmeren.mobrix.design.text.HeadlineGroupAlignment
import com.garmeren.mobrix.design.text.HeadlineGroupCaption
import com.garmeren.mobrix.design.text.HeadlineGroupHeading
import com.garmeren.mobrix.design.text.HeadlineGroupOverline
import com.garmeren.mobrix.design.text.HeadlineGroupUDS
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.icons.base.UdsIcon
import com.garmeren.mobrix.pdfviewer.localization.ErrorDialogLocalization
import com.garmeren.mobrix.pdfviewer.localization.ErrorInternalLocalization
import com.garmeren.mobrix.pdfviewer.localization.ErrorLocalization

/**
 * Full-screen error with one exit: the close icon and the footer button both call onClose, so the
 * caller cannot tell which one was tapped.
 */
@Composable
public fun PdfViewerError(
    localization: ErrorLocalization,
    onClose: () -> Unit
) {
    // The same state goes to the scaffold and to isScrollingBelowBottom, so the footer's
    // applySticky flag follows the scroll position of the content it sits under. Using separate
    // states would stop the flag from following the content.
    val scroll = rememberScrollState()

    ScaffoldUDS(
        true,
        appBar = NavigationBarUDS(
            title = BarTitle.TextBarTitle(localization.topBarTitle.getString()),
            leftAction = BarAction.IconBarAction(
                image = UdsIcon.Close.asset,
                contentDescription = localization.closeContentDescription.getString(),
                tintColor = UnifiedDesignSystemTheme.colors.tintAction,
                onClick = onClose
            )
        ),
        stickyFooter = ScaffoldFooter.StickyFooterUDS(
            applySticky = scroll.isScrollingBelowBottom(),
            content = {
                ButtonStackUDS(
                    primaryContent = ButtonStackUDSContent(
                        text = localization.button.getString(),
                        onClick = onClose
                    )
                )
            }
        ),
        scrollState = scroll
    ) {
        // Centers the warning icon and headline on both axes inside the scaffold body.
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            FeedbackIconWarning()
            HeadlineGroupUDS(
                heading = HeadlineGroupHeading.HeadlineGroupHeadingRichText(localization.contentTitle.getString()),
                overline = HeadlineGroupOverline.None,
                caption = HeadlineGroupCaption.RichText(localization.contentDescription.getString()),
                alignment = HeadlineGroupAlignment.Center,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

/**
 * Internal error screen without a footer: the close icon calls onDismiss, and the dialog's primary
 * button calls onConfirm. The dialog's secondary button only clears showDialog and does not call
 * onDismiss.
 */
@Composable
public fun PdfViewerInternalError(
    screenTitle: String,
    localization: ErrorInternalLocalization,
    localizationDialog: ErrorDialogLocalization,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    // The dialog is shown when the screen opens and can be dismissed once.
    var showDialog by remember { mutableStateOf(true) }
    // Only the scaffold reads this state, because this screen has no sticky footer to drive.
    val scroll = rememberScrollState()

    // The bar title comes from screenTitle, not from the localization, so the caller chooses the
    // heading per screen.
    ScaffoldUDS(
        true,
        appBar = NavigationBarUDS(
            title = BarTitle.TextBarTitle(screenTitle),
            leftAction = BarAction.IconBarAction(
                image = UdsIcon.Close.asset,
                contentDescription = localization.closeContentDescription.getString(),
                tintColor = UnifiedDesignSystemTheme.colors.tintAction,
                onClick = onDismiss
            )
        ),
        scrollState = scroll
    ) {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The heading string is wrapped in RichText before it goes into
            // HeadlineGroupHeadingRichText, while the caption takes the plain string.
            HeadlineGroupUDS(
                heading = HeadlineGroupHeading.HeadlineGroupHeadingRichText(
                    RichText(localization.contentTitle.getString())
                ),
                overline = HeadlineGroupOverline.None,
                caption = HeadlineGroupCaption.RichText(localization.contentDescription.getString()),
                alignment = HeadlineGroupAlignment.Center,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }

    // The dialog is composed after the scaffold so it sits above it. The flag starts true again
    // only when remember is reset, for example when this composable leaves composition and
    // returns. Confirming does not clear the flag, so after onConfirm the dialog stays up unless
    // the caller removes this screen.
    if (showDialog)
        PdfViewerErrorDialog(
            localization = localizationDialog,
            onConfirm = onConfirm,
            onDismiss = { showDialog = false }
        )
}

/**
 * Modal with a document-error icon, title, message and two vertically stacked buttons. The primary
 * button forwards to onConfirm and the secondary to onDismiss. No icon description is passed.
 */
@Composable
internal fun PdfViewerErrorDialog(
    localization: ErrorDialogLocalization,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    DialogUDS(
        painter = painterResource(id = UdsIcon.DocError.asset),
        title = RichText(localization.title.getString()),
        caption = RichText(localization.message.getString()),
        iconDescription = null,
        buttonsContainer = ButtonStackContainer(
            primary = ButtonStackUDSContent(
                text = localization.buttonPrimaryTitle.getString(),
                onClick = { onConfirm() }
            ),
            secondary = ButtonStackUDSContent(
                text = localization.buttonSecondaryTitle.getString(),
                onClick = { onDismiss() }
            ),
            orientation = ButtonStackOrientation.Vertical
        )
    )
}

/**
 * Renders the general error screen with stub error localization and a close handler that does
 * nothing.
 */
@Preview()
@Composable
public fun PdfErrorPreview() {
    UnifiedDesignSystemTheme {
        PdfViewerError(
            localization = PdfViewerStubLocalization.provideErrorLocalization(),
            onClose = {}
        )
    }
}

/**
 * Renders the internal error screen with a fixed title and stub localizations. The dialog shows in
 * the preview because showDialog starts true.
 */
@Preview()
@Composable
public fun PdfInternalErrorPreview() {
    UnifiedDesignSystemTheme {
        PdfViewerInternalError(
            screenTitle = "Screen Title",
            localization = PdfViewerStubLocalization.provideErrorInternalLocalization(),
            localizationDialog = PdfViewerStubLocalization.provideErrorDialogLocalization(),
            onConfirm = {},
            onDismiss = {}
        )
    }
}

/**
 * Renders the error dialog on its own with stub dialog localization and callbacks that do nothing.
 */
@Preview()
@Composable
public fun PdfInternalErrorDialogPreview() {
    UnifiedDesignSystemTheme {
        PdfViewerErrorDialog(
            localization = PdfViewerStubLocalization.provideErrorDialogLocalization(),
            onConfirm = {},
            onDismiss = {}
        )
    }
}
