/*
 * Shows the confirmation screen after a PIN is set, covering both first-time creation and a
 * change, as chosen by isChange. That flag picks the top bar title and, for each visible text,
 * either the changeSuccess or the creationSuccess localization group. The single close button
 * hands control back to the caller through onClose.
 */
package com.garmeren.mobrix.pin.ui.creation.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.garmeren.mobrix.design.button.ButtonStackUDS
import com.garmeren.mobrix.design.button.ButtonStackUDSContent
import com.garmeren.mobrix.design.informational.FeedbackIconSuccess
import com.garmeren.mobrix.design.layout.ScaffoldFooter
import com.garmeren.mobrix.design.layout.ScaffoldUDS
import com.garmeren.mobrix.design.layout.isScrollingBelowBottom
import com.garmeren.mobrix.design.text.HeadlineGroupAlignment
import com.garmeren.mobrix.design.text.HeadlineGroupCaption
import com.garmeren.mobrix.design.text.HeadlineGroupHeading
import com.garmeren.mobrix.design.text.HeadlineGroupOverline
import com.garmeren.mobrix.design.text.HeadlineGroupUDS
import com.garmeren.mobrix.pin.ui.PinRoutes
import com.garmeren.mobrix.pin.ui.getTopBarNoBackAction
import com.garmeren.mobrix.pin.ui.localization.PinLocalization

/**
 * When the caller passes no localization, a new PinLocalization instance is used. isChange true
 * reads every shown string from changeSuccess, and false reads them from creationSuccess.
 */
@Composable
public fun PinCreationSuccess(
    isChange: Boolean,
    localization: PinLocalization = PinLocalization(),
    onClose: () -> Unit,
) {
    // One scroll state is remembered and given to both the scaffold and the sticky footer, so
    // applySticky is derived from the same scroll position the content uses.
    val scrollState = rememberScrollState()

    // The title is the route constant's name, for example PIN_CHANGE_ROUTE when isChange is true,
    // passed with the localization to getTopBarNoBackAction.
    ScaffoldUDS(
        topBar = getTopBarNoBackAction(
            title = if (isChange) PinRoutes.PIN_CHANGE_ROUTE.name else PinRoutes.PIN_CREATION_ROUTE.name,
            localization = localization,
        ),
        navigationVisible = true,
        scrollState = scrollState,
        stickyFooter = ScaffoldFooter.StickyFooterUDS(
            content = {
                ButtonStackUDS(
                    primaryContent = ButtonStackUDSContent(
                        text = if (isChange) localization.changeSuccess.closeButton.getString() else localization.creationSuccess.closeButton.getString(),
                        onClick = onClose,
                    ),
                )
            },
            applySticky = scrollState.isScrollingBelowBottom(),
        ),
        content = { _ ->
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The inner column groups the icon and headline so they stay centered together
                // inside the full-width outer column.
                Column(
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The column lays out children in call order, so the success icon appears
                    // above the headline.
                    FeedbackIconSuccess()
                    // With the overline set to None, only the heading and caption show. With
                    // isChange false they come from creationSuccess.successHeading and
                    // creationSuccess.successText.
                    HeadlineGroupUDS(
                        heading = HeadlineGroupHeading.HeadlineGroupHeadingRichText(
                            text = if (isChange) localization.changeSuccess.successHeadingChange.getString() else localization.creationSuccess.successHeading.getString(),
                        ),
                        overline = HeadlineGroupOverline.None,
                        caption = HeadlineGroupCaption.RichText(if (isChange) localization.changeSuccess.successTextChange.getString() else localization.creationSuccess.successText.getString()),
                        alignment = HeadlineGroupAlignment.Center,
                    )
                }
            }
        }
    )
}
