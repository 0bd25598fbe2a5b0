/*
 * Shows an error dialog built on DialogUDS with the sad-face icon. The title, caption, icon
 * description and both button labels are read from the localizer each time it composes. Two
 * vertically stacked buttons call the given callbacks.
 */
package com.garmeren.mobrix.otp.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.garmeren.mobrix.design.button.ButtonStackContainer
import com.garmeren.mobrix.design.button.ButtonStackOrientation
import com.garmeren.mobrix.design.button.ButtonStackUDSContent
import com.garmeren.mobrix.design.modals.DialogUDS
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.icons.base.UdsIcon
import com.garmeren.mobrix.otp.ErrorDialogLocalizer

/**
 * Holds no state of its own, so the caller decides when the dialog is shown and what each button
 * does. onPrimaryClick and onSecondaryClick pass unchanged to the primary and secondary buttons.
 */
@Composable
internal fun ErrorDialog(
    localizer: ErrorDialogLocalizer,
    onPrimaryClick: () -> Unit,
    onSecondaryClick: () -> Unit,
) {
    DialogUDS(
        title = RichText(localizer.errorDialogTitle.getString()),
        caption = RichText(localizer.errorDialogCaption.getString()),
        painter = painterResource(UdsIcon.FaceSad.asset),
        iconDescription = localizer.errorDialogIconDescription.getString(),
        buttonsContainer = ButtonStackContainer(
            orientation = ButtonStackOrientation.Vertical,
            primary = ButtonStackUDSContent(
                text = localizer.errorDialogPrimaryButton.getString(),
                onClick = onPrimaryClick,
            ),
            secondary = ButtonStackUDSContent(
                text = localizer.errorDialogSecondaryButton.getString(),
                onClick = onSecondaryClick,
            ),
        ),
    )
}
