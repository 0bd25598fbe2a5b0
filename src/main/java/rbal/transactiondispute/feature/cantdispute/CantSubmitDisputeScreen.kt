/*
 * Shows a full-screen message that a dispute cannot be submitted, with a heading and caption
 * picked from the claim's status. The route composable passes its arguments unchanged to the
 * screen composable. The screen builds a Scaffold with a two-button bottom bar and a centered icon
 * and headline group. The faqLink value fills the caption's format argument, and StringLookup
 * supplies a value when it is null. The preview renders the SUBMITTED case inside the theme.
 */
package rbal.transactiondispute.feature.cantdispute

import com.garmeren.mobrix.design.text.RichText
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview

import com.dorlarel.mobrix.transaction.dispute.R
import com.garmeren.mobrix.design.button.ButtonStackOrientation
import com.garmeren.mobrix.design.button.ButtonStackUDS
import com.garmeren.mobrix.design.button.ButtonStackUDSContent
import com.garmeren.mobrix.design.informational.FeedbackIconInfo
import com.garmeren.mobrix.design.text.HeadlineGroupAlignment
import com.garmeren.mobrix.design.text.HeadlineGroupCaption
import com.garmeren.mobrix.design.text.HeadlineGroupHeading
import com.garmeren.mobrix.design.text.HeadlineGroupOverline
import com.garmeren.mobrix.design.text.HeadlineGroupUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

import rbal.transactiondisputedata.utils.ClaimStatus

import stringpool.StringLookup

/**
 * Entry point whose callbacks have no defaults, so every caller must supply all of them and
 * faqLink explicitly.
 */
@Composable
fun CantSubmitDisputeRoute(
    faqLink: String?,
    status: ClaimStatus,
    callCustomerService: () -> Unit,
    openFAQ: () -> Unit,
    cancelProcess: () -> Unit,
) {
    CantSubmitDisputeScreen(
        status = status,
        faqLink = faqLink,
        callCustomerService = callCustomerService,
        openFAQ = openFAQ,
        cancelProcess = cancelProcess,
    )
}

/**
 * Every parameter except status has a default, so a caller such as the preview can pass only
 * status and faqLink.
 */
@Composable
fun CantSubmitDisputeScreen(
    status: ClaimStatus,
    faqLink: String? = null,
    callCustomerService: () -> Unit = {},
    openFAQ: () -> Unit = {},
    cancelProcess: () -> Unit = {},
) {
    // With zero content insets the Scaffold adds no system-bar padding of its own, which is why
    // the bottom bar applies navigationBarsPadding itself.
    Scaffold(
        contentWindowInsets = WindowInsets(0, 0, 0, 0),
        containerColor = UnifiedDesignSystemTheme.colors.surfaceBackground,
        bottomBar = {
            ButtonStackUDS(
                orientation = ButtonStackOrientation.Vertical,
                primaryContent = ButtonStackUDSContent(
                    text = stringResource(R.string.transaction_dispute_common_action_cancel),
                    onClick = cancelProcess,
                ),
                secondaryContent = ButtonStackUDSContent(
                    text = stringResource(R.string.transaction_dispute_cant_submit_action_call_customer_service),
                    onClick = openFAQ,
                ),
                modifier = Modifier.navigationBarsPadding(),
            )
        },
    ) { padding ->
        Box(
            modifier = Modifier
                .padding(padding)
                .fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // Centred both ways inside a Box that fills the area left after the Scaffold padding,
            // so the group sits mid-screen above the buttons.
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // LocalInspectionMode is true in previews, so the icon animates only at runtime.
                FeedbackIconInfo(
                    animated = !(LocalInspectionMode.current),
                )
                // Both when expressions must cover every ClaimStatus constant, so adding a status
                // will not compile until it gets a heading and a caption branch here.
                HeadlineGroupUDS(
                    heading = HeadlineGroupHeading.HeadlineGroupHeadingRichText(
                        text = when(status) {
                            ClaimStatus.SUBMITTED -> stringResource(R.string.transaction_dispute_cant_submit_heading_submitted)
                            ClaimStatus.IN_REVIEW -> stringResource(R.string.transaction_dispute_cant_submit_heading_in_review)
                            ClaimStatus.INVESTIGATING -> stringResource(R.string.transaction_dispute_cant_submit_heading_investigating)
                            ClaimStatus.RESOLVED -> stringResource(R.string.transaction_dispute_cant_submit_heading_resolved)
                            ClaimStatus.CLOSED -> stringResource(R.string.transaction_dispute_cant_submit_heading_closed)
                            ClaimStatus.REJECTED -> stringResource(R.string.transaction_dispute_cant_submit_heading_rejected)
                        }
                    ),
                    overline = HeadlineGroupOverline.None,
                    caption = HeadlineGroupCaption.RichText(
                        text = when(status) {
                            // The three in-progress states share one caption format, while each
                            // finished state has its own.
                            ClaimStatus.SUBMITTED, ClaimStatus.IN_REVIEW, ClaimStatus.INVESTIGATING -> {
                                stringResource(
                                    R.string.transaction_dispute_cant_submit_caption_in_progress,
                                    /* FaqLink*/ faqLink ?: StringLookup.get(5540)
                                )
                            }
                            // Each caption branch formats its string with faqLink, or
                            // StringLookup.get(5540) when faqLink is null. The chosen result then
                            // has StringLookup.get(5545) and the additional-info string appended.
                            // For example, RESOLVED with a null faqLink gives caption_resolved
                            // filled with the lookup value, followed by those two pieces.
                            ClaimStatus.RESOLVED -> {
                                stringResource(
                                    R.string.transaction_dispute_cant_submit_caption_resolved,
                                    /* FaqLink*/ faqLink ?: StringLookup.get(5540)
                                )
                            }
                            // Uses the same faqLink fallback as the branches above, so a null link
                            // never reaches the format call.
                            ClaimStatus.CLOSED -> {
                                stringResource(
                                    R.string.transaction_dispute_cant_submit_caption_closed,
                                    /* FaqLink*/ faqLink ?: StringLookup.get(5540)
                                )
                            }
                            // Uses the same faqLink fallback, and the appended text comes after
                            // this branch's string as well.
                            ClaimStatus.REJECTED -> {
                                stringResource(
                                    R.string.transaction_dispute_cant_submit_caption_rejected,
                                    /* FaqLink*/ faqLink ?: StringLookup.get(5540)
                                )
                            }
                        } + StringLookup.get(5545) + stringResource(R.string.transaction_dispute_cant_submit_caption_additional_info)
                    ),
                    alignment = HeadlineGroupAlignment.Center,
                )
            }
        }
    }
}

/**
 * The preview supplies only status and faqLink, so every button callback is the default no-op.
 */
@Preview(showBackground = true, device = Devices.PIXEL_7)
@Composable
private fun PreviewDisputedAlreadyScreen() {
    // The theme wrapper is needed because the screen reads UnifiedDesignSystemTheme.colors for its
    // background.
    UnifiedDesignSystemTheme {
        CantSubmitDisputeScreen(
            status = ClaimStatus.SUBMITTED,
            faqLink = "some.faq.url",
        )
    }
}
