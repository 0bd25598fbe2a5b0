/*
 * Renders a DialogUDS with the exit icon. Its title, caption, icon description and two button
 * labels are all read from the leave entries of the OnboardingDialogLocalizer. The two buttons are
 * stacked vertically.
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
import com.garmeren.mobrix.otp.OnboardingDialogLocalizer

/**
 * Stateless, so callers control when it is visible and supply the actions. The primary button runs
 * onPrimaryClick and the secondary button runs onSecondaryClick; nothing else in this function
 * reacts to a click.
 */
@Composable
internal fun OnboardingLeaveDialog(
    localizer: OnboardingDialogLocalizer,
    onPrimaryClick: () -> Unit,
    onSecondaryClick: () -> Unit,
) {
    DialogUDS(
        title = RichText(localizer.leaveDialogTitle.getString()),
        caption = RichText(localizer.leaveDialogCaption.getString()),
        painter = painterResource(UdsIcon.Exit.asset),
        iconDescription = localizer.leaveDialogIconDescription.getString(),
        buttonsContainer = ButtonStackContainer(
            orientation = ButtonStackOrientation.Vertical,
            primary = ButtonStackUDSContent(
                text = localizer.leaveDialogPrimaryButton.getString(),
                onClick = onPrimaryClick,
            ),
            secondary = ButtonStackUDSContent(
                text = localizer.leaveDialogSecondaryButton.getString(),
                onClick = onSecondaryClick,
            ),
        )
    )
}
