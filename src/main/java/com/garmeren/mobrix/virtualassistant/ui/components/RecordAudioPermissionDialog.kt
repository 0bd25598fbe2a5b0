/*
 * Shows a stateless modal that explains why audio recording permission is needed. It has an info
 * icon, a localized title and caption, and two stacked buttons. Opening settings and closing the
 * dialog are both left to the caller's callbacks, so this dialog never asks for the permission
 * itself.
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
import com.garmeren.mobrix.virtualassistant.RecordAudioPermissionDialogLocalization

/**
 * The parameter order puts onCloseClick before onGoToSettingsClick, so callers that pass them by
 * position must keep that order.
 */
@Composable
fun RecordAudioPermissionDialog(
    localization: RecordAudioPermissionDialogLocalization,
    onCloseClick: () -> Unit,
    onGoToSettingsClick: () -> Unit,
) {
    // The contained "go to settings" button is the primary action and is placed first. The
    // outlined "not now" button comes second and calls onCloseClick.
    DialogUDS(
        title = RichText(localization.title.getString()),
        caption = RichText(localization.caption.getString()),
        painter = painterResource(UdsIcon.InfoOutlined.asset),
        iconDescription = localization.iconContentDescription.getString(),
        buttonsContainer =
            ButtonStackContainer(
                ButtonStackUDSContent(
                    text = localization.goSettingsButtonTitle.getString(),
                    style = ButtonStyle.Contained,
                    onClick = onGoToSettingsClick,
                ),
                ButtonStackUDSContent(
                    text = localization.notNowButtonTitle.getString(),
                    style = ButtonStyle.Outlined,
                    onClick = onCloseClick,
                ),
            ),
    )
}
