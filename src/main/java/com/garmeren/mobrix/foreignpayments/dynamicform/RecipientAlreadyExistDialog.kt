/*
 * Shows a design-system dialog telling the user the recipient already exists. Its title, caption
 * and single button label are read from the passed localization strings. The button is the primary
 * action in a vertical stack. Tapping it calls onClickConfirmButton, leaving any follow-up to the
 * caller.
 */
package com.garmeren.mobrix.foreignpayments.dynamicform

import androidx.compose.runtime.Composable

import com.garmeren.mobrix.design.button.ButtonStackContainer
import com.garmeren.mobrix.design.button.ButtonStackOrientation
import com.garmeren.mobrix.design.button.ButtonStackUDSContent
import com.garmeren.mobrix.design.modals.DialogUDS
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.foreignpayments.RecipientAlreadyExistDialogLocalization

@Composable
internal fun RecipientAlreadyExistDialog(
    localization: RecipientAlreadyExistDialogLocalization,
    onClickConfirmButton: () -> Unit,
) {
    // The two bare nulls fill DialogUDS's third and fourth parameters by position between named
    // arguments, so a change to that signature's order would rebind them.
    DialogUDS(
        title = RichText(localization.title.getString()),
        caption = RichText(localization.message.getString()),
        null,
        null,
        buttonsContainer = ButtonStackContainer(
            primary = ButtonStackUDSContent(
                text = localization.understandButtonLabel.getString(),
                onClick = { onClickConfirmButton() }
            ),
            orientation = ButtonStackOrientation.Vertical
        )
    )
}
