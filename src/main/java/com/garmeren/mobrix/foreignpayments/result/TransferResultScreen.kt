/*
 * Shows the result of a foreign transfer and treats any non-null transactionId as success and null
 * as failure. That one null check picks the icon, the heading, the caption and the footer buttons,
 * so all four always show the same outcome. A single scroll state is shared by the scaffold, the
 * top bar and the sticky footer. The caller's onClose and onGoToStatus callbacks are attached only
 * to the footer buttons. Only a successful result offers onGoToStatus.
 */
package com.garmeren.mobrix.foreignpayments.result

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import com.garmeren.mobrix.design.bars.BarTitle
import com.garmeren.mobrix.design.bars.NavigationBarUDS
import com.garmeren.mobrix.design.button.ButtonStackOrientation
import com.garmeren.mobrix.design.button.ButtonStackUDS
import com.garmeren.mobrix.design.button.ButtonStackUDSContent
import com.garmeren.mobrix.design.layout.ScaffoldFooter
import com.garmeren.mobrix.design.layout.ScaffoldUDS
import com.garmeren.mobrix.design.layout.isScrollingBelowBottom
import com.garmeren.mobrix.design.layout.isScrollingBelowTop
import com.garmeren.mobrix.design.text.HeadlineGroupCaption
import com.garmeren.mobrix.design.text.HeadlineGroupHeading
import com.garmeren.mobrix.design.text.HeadlineGroupOverline
import com.garmeren.mobrix.design.text.HeadlineGroupUDS
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.text.RichTextAttribute
import com.garmeren.mobrix.design.text.RichTextAttributeType
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.foreignpayments.R
import com.garmeren.mobrix.foreignpayments.TransferResultScreenLocalizer

@Composable
fun TransferResultScreen(
    localizer: TransferResultScreenLocalizer,
    transactionId: String?,
    onClose: () -> Unit,
    onGoToStatus: () -> Unit,
) {
    // This one scroll state goes to the scaffold, and the top bar and the footer both read it, so
    // they react to the same scroll position.
    val listState = rememberScrollState()

    BackHandler(
        enabled = false,
        onBack = onClose,
    )

    ScaffoldUDS(
        true,
        topAppBar = NavigationBarUDS(
            title = BarTitle.TextBarTitle(text = localizer.topBarTitle.getString()),
            isScrollingBelowTop = listState.isScrollingBelowTop(),
        ),
        footer = ScaffoldFooter.StickyFooterUDS(
            applySticky = listState.isScrollingBelowBottom(),
        ) {
            // The footer gets the outcome as a Boolean taken from the same null test used for the
            // icon and texts below, so the buttons cannot disagree with the rest of the screen.
            GetBottomButtonStack(localizer, transactionId != null, onClose, onGoToStatus)
        },
        horizontalAlignment = Alignment.Center,
        scrollState = listState,
    ) { _ ->

        Column {
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center,
            ) {

                // The id's content is never inspected, only whether it is null: null shows the
                // warning icon and its failure content description.
                if (transactionId != null) {
                    Image(
                        painter = painterResource(R.drawable.ui_ic_feedback_success),
                        contentDescription = localizer.resultSuccessIconContentDescription.getString()
                    )
                } else {
                    Image(
                        painter = painterResource(R.drawable.ui_ic_feedback_warning),
                        contentDescription = localizer.resultFailureIconContentDescription.getString()
                    )
                }

            }

            // The heading gets only the Boolean, but the caption needs the id itself, because the
            // success caption embeds it.
            HeadlineGroupUDS(
                heading = HeadlineGroupHeading.HeadlineGroupHeadingRichText(getHeadingLabel(localizer, isTransferSuccessful = transactionId != null)),
                overline = HeadlineGroupOverline.None,
                caption = HeadlineGroupCaption.RichText(getCaptionLabel(localizer, transactionId)),
            )
        }
    }
}

@Composable
private fun getHeadingLabel(
    localizer: TransferResultScreenLocalizer,
    isTransferSuccessful: Boolean,
): String {
    // Each branch reads a different localized label with no arguments, so the heading never shows
    // the transaction id.
    val headingLabel = if (isTransferSuccessful) {
        localizer.transferSuccessResultHeadingLabel.getString()
    } else {
        localizer.transferFailureResultHeadingLabel.getString()
    }
    return headingLabel
}

@Composable
private fun getCaptionLabel(
    localizer: TransferResultScreenLocalizer,
    transactionId: String?,
): RichText {
    // On success the id is passed twice. It is formatted into the localized caption and also set
    // as textToSet on a Style attribute with body2Bold and tintPrimary. For example, id "TX1" is
    // both placed in the caption and given to the attribute that carries that styling.
    val captionLabel = if (transactionId != null) {
        RichText(
            text = localizer.transferSuccessResultCaptionLabel.getString(transactionId),
            attributes = listOf(
                RichTextAttribute(
                    attributeType = RichTextAttributeType.Style(
                        style = UnifiedDesignSystemTheme.typography.body2Bold,
                        color = UnifiedDesignSystemTheme.colors.tintPrimary,
                    ),
                    textToSet = transactionId,
                )
            )
        )
    } else {
        // The failure caption takes no format arguments and has no attributes, so it is rendered
        // as plain text.
        RichText(text = localizer.transferFailureResultCaptionLabel.getString())
    }
    return captionLabel
}

@Composable
private fun GetBottomButtonStack(
    localizer: TransferResultScreenLocalizer,
    isTransferSuccessful: Boolean,
    onClose: () -> Unit,
    onGoToStatus: () -> Unit,
) {
    // On success a vertical stack is shown. The primary button calls onGoToStatus, and the
    // secondary "complete" button calls onClose.
    if (isTransferSuccessful) {
        ButtonStackUDS(
            orientation = ButtonStackOrientation.Vertical,
            primaryContent = ButtonStackUDSContent(
                text = localizer.transferStatusButtonLabel.getString(),
                onClick = onGoToStatus,
            ),
            secondaryContent = ButtonStackUDSContent(
                text = localizer.completeButtonLabel.getString(),
                onClick = onClose,
            ),
        )
    } else {
        // On failure only one button is shown, labelled with the dashboard text, and it calls
        // onClose. Its orientation is left to ButtonStackUDS's default.
        ButtonStackUDS(
            primaryContent = ButtonStackUDSContent(
                text = localizer.goToDashboard.getString(),
                onClick = onClose,
            )
        )
    }
}

@Preview
@Composable
fun TransferResultScreenPreview() {
    UnifiedDesignSystemTheme {
    }
}
