package com.garmeren.mobrix.pdfviewer.ui

import androidx.compose.runtime.Composable
import com.garmeren.mobrix.pdfviewer.localization.ErrorDialogLocalization
import com.garmeren.mobrix.pdfviewer.localization.ErrorInternalLocalization
import com.garmeren.mobrix.pdfviewer.localization.ErrorLocalization
import StringLookup.StringLookup

/**
 * Each lambda is a val in an object, so it is built once on first use and the same instance is
 * shared by every caller.
 */
internal object ComposableSingletonsPdfViewerErrorKt {

    // Error screen with default texts and a no-op action
    internal val errorLambda: @Composable () -> Unit = {
        PdfViewerError(ErrorLocalization(), {})
    }

    // Internal error screen with default texts and no-op actions
    internal val internalErrorLambda: @Composable () -> Unit = {
        PdfViewerInternalError(
            StringLookup.lookup(7528),
            ErrorInternalLocalization(),
            ErrorDialogLocalization(),
            {},
            {}
        )
    }

    // Error dialog with default texts and no-op actions
    internal val errorDialogLambda: @Composable () -> Unit = {
        PdfViewerErrorDialog(ErrorDialogLocalization(), {}, {})
    }
}
