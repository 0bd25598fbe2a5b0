/*
 * Renders a success screen with a close action in the top bar, a centered success icon with
 * heading and description, and a single contained Continue button in the footer. All visible text,
 * including the close icon's label, is read from localizer.successScreen, so wording changes
 * belong there rather than here. Both the system back press and the top-bar close icon call
 * onClose, while only the footer button calls onContinue. The caller decides what each callback
 * does, such as navigating away or finishing the flow.
 */
package com.garmeren.mobrix.otp.successscreen

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.garmeren.mobrix.design.bars.BarAction
import com.garmeren.mobrix.design.bars.BarTitle
import com.garmeren.mobrix.design.bars.NavigationBarUDS
import com.garmeren.mobrix.design.button.ButtonStackOrientation
import com.garmeren.mobrix.design.button.ButtonStackUDSContent
import com.garmeren.mobrix.design.button.ButtonStackUDS
import com.garmeren.mobrix.design.button.ButtonStyle
import com.garmeren.mobrix.design.informational.FeedbackIconSuccess
import com.garmeren.mobrix.design.layout.ScaffoldFooter
import com.garmeren.mobrix.design.layout.ScaffoldUDS
import com.garmeren.mobrix.design.text.HeadlineGroupAlignment
import com.garmeren.mobrix.design.text.HeadlineGroupCaption
import com.garmeren.mobrix.design.text.HeadlineGroupHeading
import com.garmeren.mobrix.design.text.HeadlineGroupOverline
import com.garmeren.mobrix.design.text.HeadlineGroupUDS
import com.garmeren.mobrix.icons.base.UdsIcon
import com.garmeren.mobrix.otp.OtpLocalizer

/**
 * Stateless: the screen keeps no state of its own and only forwards user actions to the two
 * callbacks.
 */
@Composable
fun SuccessScreen(
    localizer: OtpLocalizer,
    onContinue: () -> Unit,
    onClose: () -> Unit
) {
    // Routes system back through onClose so that back behaves like the close icon; without this
    // handler a back press would skip the caller's close logic.
    BackHandler {
        onClose()
    }

    // The value the scaffold passes to the content lambda is ignored, so the column receives no
    // insets or padding from it.
    ScaffoldUDS(
        false,
        topBar = NavigationBarUDS(
            title = BarTitle.TextBarTitle(localizer.successScreen.topBarTitle.getString()),
            leftAction = BarAction.IconBarAction(UdsIcon.Close.asset,
                localizer.successScreen.topBarClose.getString(), onClick = onClose)
        ),
        footer = ScaffoldFooter.BaseFooterUDS(
            content = {
                ButtonStackUDS(
                    orientation = ButtonStackOrientation.Vertical,
                    primaryContent = ButtonStackUDSContent(
                        text = localizer.successScreen.buttonContinue.getString(),
                        style = ButtonStyle.Contained,
                        onClick = onContinue
                    )
                )
            }
        ),
        content = { _ ->
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The icon sits above the headline, and the column centers both horizontally and
                // vertically.
                FeedbackIconSuccess()
                // The heading and caption are passed as rich text, and the overline is None, so no
                // line appears above the heading.
                HeadlineGroupUDS(
                    heading = HeadlineGroupHeading.HeadlineGroupHeadingRichText(localizer.successScreen.successTitle.getString()),
                    overline = HeadlineGroupOverline.None,
                    caption = HeadlineGroupCaption.RichText(localizer.successScreen.successDescription.getString()),
                    alignment = HeadlineGroupAlignment.Center
                )
            }
        }
    )
}
