/*
 * Shows a danger-styled alert, padded below the status bar, for a PDF that was not downloaded. The
 * caller drives both visibility and dismissal.
 */
package com.garmeren.mobrix.foreignpayments.alerts.pdfalertbox

import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.garmeren.mobrix.design.informational.alert.AlertBoxUDS
import com.garmeren.mobrix.design.informational.alert.base.AlertUDSDefaults
import com.garmeren.mobrix.foreignpayments.PDFNotDownloadedAlertBoxLocalizer

@Composable
public fun PDFNotDownloadedAlertBox(
    visible: Boolean,
    localizer: PDFNotDownloadedAlertBoxLocalizer = PDFNotDownloadedAlertBoxLocalizer(),
    dismiss: () -> Unit
) {
    // Danger style instead of info style is the only visual difference from the downloaded alert.
    AlertBoxUDS(
        style = AlertUDSDefaults.dangerStyle(),
        title = localizer.message.getString(),
        modifier = Modifier.statusBarsPadding(),
        visible = visible,
        onAlertDismissedCallback = dismiss,
    )
}
