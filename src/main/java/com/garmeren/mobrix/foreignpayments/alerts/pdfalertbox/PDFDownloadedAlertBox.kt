/*
 * Shows an info-styled alert, padded below the status bar, saying the PDF was downloaded. The
 * caller's visible flag controls whether it shows, and dismiss is passed through as the dismissal
 * callback.
 */
package com.garmeren.mobrix.foreignpayments.alerts.pdfalertbox

import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.garmeren.mobrix.design.informational.alert.AlertBoxUDS
import com.garmeren.mobrix.design.informational.alert.base.AlertUDSDefaults
import com.garmeren.mobrix.foreignpayments.PDFDownloadedAlertBoxLocalizer

@Composable
public fun PDFDownloadedAlertBox(
    visible: Boolean,
    localizer: PDFDownloadedAlertBoxLocalizer = PDFDownloadedAlertBoxLocalizer(),
    dismiss: () -> Unit
) {
    // The title comes from the localizer, and a new default localizer is built on each call that
    // does not pass one.
    AlertBoxUDS(
        style = AlertUDSDefaults.infoStyle(),
        title = localizer.message.getString(),
        modifier = Modifier.statusBarsPadding(),
        visible = visible,
        onAlertDismissedCallback = dismiss
    )
}
