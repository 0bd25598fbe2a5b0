/*
 * Shows a stateless modal that reports a missing internet connection. It has a no-internet icon, a
 * localized title and caption, and two stacked buttons. The caller decides what retrying and
 * closing actually do through the two callbacks. All visible text, including the icon's content
 * description, comes from the localization object.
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
import com.garmeren.mobrix.virtualassistant.NoInternetConnectionErrorDialogLocalization

/**
 * getString is called on every string each time this recomposes, so the text follows the current
 * values in the localization.
 */
@Composable
fun NoInternetConnectionErrorDialog(
    localization: NoInternetConnectionErrorDialogLocalization,
    onTryAgain: () -> Unit,
    onClose: () -> Unit,
) {
    // The contained "try again" button comes first in the stack and the outlined "close" button
    // second. In this call, onClose is wired only to the close button.
    DialogUDS(
        title = RichText(localization.title.getString()),
        caption = RichText(localization.caption.getString()),
        painter = painterResource(UdsIcon.NoInternet.asset),
        iconDescription = localization.iconContentDescription.getString(),
        buttonsContainer =
            ButtonStackContainer(
                ButtonStackUDSContent(
                    text = localization.tryAgainButtonTitle.getString(),
                    style = ButtonStyle.Contained,
                    onClick = onTryAgain,
                ),
                ButtonStackUDSContent(
                    text = localization.closeButtonTitle.getString(),
                    style = ButtonStyle.Outlined,
                    onClick = onClose,
                ),
            ),
    )
}
