/*
 * Shows an error dialog whose title, caption and dismiss label come from the given localization,
 * with a filled ring icon and one outlined button. Each string is read through getString() while
 * composing, and onDismiss is the only callback passed, so the caller decides how dismissal is
 * handled.
 */
package com.garmeren.mobrix.onboarding.utils.screensHelpers

import androidx.compose.runtime.Composable
import com.garmeren.mobrix.design.button.ButtonStackContainer
import com.garmeren.mobrix.design.button.ButtonStackOrientation
import com.garmeren.mobrix.design.button.ButtonStackUDSContent
import com.garmeren.mobrix.design.button.ButtonStyle
import com.garmeren.mobrix.design.modals.DialogUDS
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.util.painterResource
import com.garmeren.mobrix.icons.base.UdsIcon
import com.garmeren.mobrix.onboarding.ErrorDialogLocalization

@Composable
internal fun ErrorDialog(
    localization: ErrorDialogLocalization,
    onDismiss: () -> Unit
) {
    DialogUDS(
        title = RichText(localization.dialogTitle.getString()),
        caption = RichText(localization.dialogCaption.getString()),
        painter = painterResource(UdsIcon.ClearRingFilled),
        null,
        buttonsContainer = ButtonStackContainer(
            orientation = ButtonStackOrientation.Horizontal,
            primary = ButtonStackUDSContent(
                text = localization.dialogDismiss.getString(),
                style = ButtonStyle.Outlined,
                onClick = onDismiss
            )
        )
    )
}
