/*
 * Shows a system-error notice with the same layout as the session-expired dialog: an info-outlined
 * icon, a title, a caption and one outlined close button, with its texts taken from a
 * SystemErrorDialogLocalization.
 */
package com.garmeren.mobrix.virtualassistant.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import com.garmeren.mobrix.design.button.ButtonStackContainer
import com.garmeren.mobrix.design.button.ButtonStackUDSContent
import com.garmeren.mobrix.design.button.ButtonStyle
import com.garmeren.mobrix.design.modals.DialogUDS
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.icons.base.UdsIcon
import com.garmeren.mobrix.virtualassistant.SystemErrorDialogLocalization

@Composable
fun SystemErrorDialog(
    localization: SystemErrorDialogLocalization,
    localizer: Localizer? = null,
    onCloseDialog: () -> Unit,
) {
    // With localizer null, only the caption falls back to localization.caption, while the title
    // and button label always come from localization. Because localizer has a default and comes
    // before onCloseDialog, callers pass the close callback by name or as a trailing lambda.
    DialogUDS(
        title = RichText(localization.title.getString()),
        // A given localizer overrides the default caption text
        caption = RichText(localizer?.getString() ?: localization.caption.getString()),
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
