/*
 * Draws the screen shown after a parking payment. PaymentResponseScreen chooses between an empty
 * scaffold while loading and PaymentScreenSuccess, which renders both outcomes: a sticky
 * two-button footer that is the same either way, and a body that shows the success badge and texts
 * or hands off to PaymentErrorScreen. All texts come from the response-screen localization taken
 * from the localizer.
 */
package com.garmeren.mobrix.parkingPrishtina

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import com.garmeren.mobrix.design.loader.SpinnerSize
import com.garmeren.mobrix.design.loader.SpinnerUDS
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.bars.BarTitle
import com.garmeren.mobrix.design.bars.NavigationBarUDS
import com.garmeren.mobrix.design.button.ButtonStackOrientation
import com.garmeren.mobrix.design.button.ButtonStackUDS
import com.garmeren.mobrix.design.button.ButtonStackUDSContent
import com.garmeren.mobrix.design.informational.FeedbackIconUDS
import com.garmeren.mobrix.design.layout.ScaffoldFooter
import com.garmeren.mobrix.design.layout.ScaffoldUDS
import com.garmeren.mobrix.design.layout.isScrollingBelowBottom
import com.garmeren.mobrix.design.layout.isScrollingBelowTop
import com.garmeren.mobrix.design.text.HeadlineGroupCaption
import com.garmeren.mobrix.design.text.HeadlineGroupHeading
import com.garmeren.mobrix.design.text.HeadlineGroupOverline
import com.garmeren.mobrix.design.text.HeadlineGroupUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.Localizer

/**
 * Ignores the ScrollState it receives and only draws a big spinner inside the box scope.
 */
val paymentResponseSpinnerLambda: @Composable BoxScope.(ScrollState) -> Unit = { SpinnerUDS(size = SpinnerSize.Big) }

@Composable
internal fun PaymentResponseScreen(
    localizer: PrishtinaParkingLocalizer,
    isSuccess: Boolean,
    isLoading: Boolean,
    onGoToTemplates: () -> Unit,
    onPrimaryClick: () -> Unit,
) {
    if (isLoading)
        // While loading, the scaffold has no content and no default padding, so no texts or
        // buttons are shown.
        ScaffoldUDS(applyDefaultContentPadding = false) { }
    else
        PaymentScreenSuccess(
            isSuccess = isSuccess,
            localization = localizer.parkingPaymentResponseScreen,
            onGoToTemplates = onGoToTemplates,
            onPrimaryClick = { onPrimaryClick() }
        )
}

@Composable
private fun PaymentScreenSuccess(
    isSuccess: Boolean,
    localization: ParkingResponseScreenLocalization,
    onGoToTemplates: () -> Unit,
    onPrimaryClick: () -> Unit,
) {
    // One scroll state is shared by the content, the bar and the footer, so both bars react to the
    // same scroll position.
    val scrollState = rememberScrollState()

    val navigationBarUDS =
        NavigationBarUDS(
            title = BarTitle.TextBarTitle(localization.paymentResponseBarTitle.getString()),
            isScrollingBelowTop = isScrollingBelowTop(scrollState)
        )

    // Content gets default padding here, unlike the loading scaffold.
    ScaffoldUDS(contentInteractionScrollState = scrollState,
        applyDefaultContentPadding = true,
        topBar = navigationBarUDS,
        footerElement = ScaffoldFooter.StickyFooterUDS(isScrollingBelowBottom(scrollState)) {
            // Both outcomes get these buttons: the primary one runs onPrimaryClick and the
            // secondary one runs onGoToTemplates.
            ButtonStackUDS(orientation = ButtonStackOrientation.Vertical,
                primaryContent = ButtonStackUDSContent(
                    text = localization.primaryButtonText.getString(),
                    onClick = { onPrimaryClick() }
                ),
                secondaryContent = ButtonStackUDSContent(
                    text = localization.goToTemplates.getString(),
                    onClick = onGoToTemplates
                ),

                )
        },
        scaffoldContent = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier
            ) {
                // isSuccess alone picks the body; the footer does not depend on it.
                if (isSuccess) {
                    FeedbackIconUDS(
                        contentDescription = Localizer.Res(com.garmeren.mobrix.parkingprishtina.R.string.success_description).resId,
                        icon = R.drawable.ui_ic_success_badge,
                        innerColor = UnifiedDesignSystemTheme.colors.solidSuccess,
                        outerColor = UnifiedDesignSystemTheme.colors.surfaceSuccess
                    )
                    // Heading and caption use the success texts, and the overline is turned off.
                    HeadlineGroupUDS(
                        heading = HeadlineGroupHeading.HeadlineGroupHeadingRichText(
                            text = localization.successfullyMessageText.getString()
                        ),
                        overline = HeadlineGroupOverline.None,
                        caption = HeadlineGroupCaption.RichText(text = localization.successCaptionText.getString()),
                    )
                } else {
                    // The error body is placed in the same top-arranged, horizontally centered
                    // Column as the success body.
                    PaymentErrorScreen(
                        localization = localization
                    )
                }
            }
        })
}

@Composable
private fun PaymentErrorScreen(localization: ParkingResponseScreenLocalization) {
    // FeedbackError and the headline are emitted into the caller's Column, so they stack
    // vertically and center horizontally; the heading and caption use the not-success texts.
    FeedbackError()
    HeadlineGroupUDS(
        heading = HeadlineGroupHeading.HeadlineGroupHeadingRichText(text = localization.notSuccessfullyMessageText.getString()),
        overline = HeadlineGroupOverline.None,
        caption = HeadlineGroupCaption.RichText(text = localization.notSuccessCaptionText.getString()),
    )
}
