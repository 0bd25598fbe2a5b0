/*
 * Shows a session-expired notice through DialogUDS with an info-outlined icon and one outlined
 * close button. The title, caption, button label and icon description all come from the given
 * SessionExpireDialogLocalization through getString.
 */
package com.garmeren.mobrix.virtualassistant.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import com.garmeren.mobrix.design.button.ButtonStackContainer
import com.garmeren.mobrix.design.button.ButtonStackUDSContent
import com.garmeren.mobrix.design.button.ButtonStyle
import com.garmeren.mobrix.design.modals.DialogUDS
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.icons.base.UdsIcon
import com.garmeren.mobrix.virtualassistant.SessionExpireDialogLocalization

@Composable
fun SessionExpireDialog(
    localization: SessionExpireDialogLocalization,
    onCloseDialog: () -> Unit,
) {
    // No visibility state is kept here, so closing is left entirely to onCloseDialog, and the
    // caller must stop composing this dialog when it fires.
    DialogUDS(
        title = RichText(localization.title.getString()),
        caption = RichText(localization.caption.getString()),
        painter = painterResource(UdsIcon.InfoOutlined.asset),
        buttonsContainer = ButtonStackContainer(
            ButtonStackUDSContent(
                text = localization.closeButtonTitle.getString(),
                style = ButtonStyle.Outlined,
                onClick = onCloseDialog,
            ),
        ),
        iconDescription = localization.iconContentDescription.getString(),
    )
}
