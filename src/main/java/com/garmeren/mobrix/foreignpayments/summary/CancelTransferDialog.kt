/*
 * Shows a modal asking whether to cancel a transfer, filling its title, message and two button
 * labels from the localizer and passing each button press back to the caller through its own
 * callback. A preview draws it with callbacks that do nothing.
 */
package com.garmeren.mobrix.foreignpayments.summary

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.painterResource

import com.garmeren.mobrix.design.button.ButtonStackContainer
import com.garmeren.mobrix.design.button.ButtonStackOrientation
import com.garmeren.mobrix.design.button.ButtonStackUDSContent
import com.garmeren.mobrix.design.modals.DialogUDS
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.util.DarkLightPreview
import com.garmeren.mobrix.foreignpayments.CancelTransferDialogLocalizer
import com.garmeren.mobrix.icons.base.UdsIcon

/**
 * The dialog keeps no visibility state and each button only calls its callback, so the caller
 * decides when to stop showing it.
 */
@Composable
fun CancelTransferDialog(
    localizer: CancelTransferDialogLocalizer,
    onCancel: () -> Unit,
    onClose: () -> Unit,
) {
    // The fourth argument is passed as a bare null between named ones, so it binds by DialogUDS's
    // parameter order. The buttons stack vertically with cancel above close.
    DialogUDS(
        title = RichText(localizer.title.getString()),
        caption = RichText(localizer.message.getString()),
        painter = painterResource(UdsIcon.InfoOutlined.asset),
        null,
        buttonsContainer = ButtonStackContainer(
            ButtonStackUDSContent(
                text = localizer.cancelButtonLabel.getString(),
                onClick = { onCancel() }
            ),
            ButtonStackUDSContent(
                text = localizer.closeButtonLabel.getString(),
                onClick = { onClose() }
            ),
            orientation = ButtonStackOrientation.Vertical
        )
    )
}

//region modal/dialogs
@DarkLightPreview
@Composable
fun CancelTransferDialogPreview() {
    // remember keeps the same empty lambdas across recompositions of the preview.
    CancelTransferDialog(
        localizer = CancelTransferDialogLocalizer(),
        onCancel = remember { {} },
        onClose = remember { {} },
    )
}
//endregion
