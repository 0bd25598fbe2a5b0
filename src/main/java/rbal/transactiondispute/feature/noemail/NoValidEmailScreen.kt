/*
 * Shows a centered message screen whose caption includes a masked phone number, with a single
 * call-to-customer-service button at the bottom. NoValidEmailRoute is the public entry point and
 * passes every callback and the masked phone number unchanged to the private NoValidEmailScreen.
 * That screen builds a Scaffold with a back-arrow top bar, a one-button bottom bar, and centered
 * artwork above the headline text. The back arrow runs onBackClick, the button runs onCallCs, and
 * tapping the phone number in the caption runs onDismiss. The preview renders the screen inside
 * the design-system theme with no-op callbacks.
 */
package rbal.transactiondispute.feature.noemail

import com.garmeren.mobrix.design.text.RichText
import androidx.compose.foundation.Image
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.dorlarel.mobrix.transaction.dispute.R
import com.garmeren.mobrix.design.bars.BarTitle
import com.garmeren.mobrix.design.bars.NavigationBarUDS
import com.garmeren.mobrix.design.bars.backArrowAppBarAction
import com.garmeren.mobrix.design.button.ButtonStackOrientation
import com.garmeren.mobrix.design.button.ButtonStackUDSContent
import com.garmeren.mobrix.design.button.ButtonStackUDS
import com.garmeren.mobrix.design.text.HeadlineGroupAlignment
import com.garmeren.mobrix.design.text.HeadlineGroupCaption
import com.garmeren.mobrix.design.text.HeadlineGroupHeading
import com.garmeren.mobrix.design.text.HeadlineGroupOverline
import com.garmeren.mobrix.design.text.HeadlineGroupUDS
import com.garmeren.mobrix.design.text.RichTextAttribute
import com.garmeren.mobrix.design.text.RichTextAttributeType
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

import rbal.transactiondispute.feature.checkemail.ui.CheckEmailArt

import strings.StringLookup

/**
 * onDismiss defaults to an empty lambda, so unless a caller passes one, tapping the phone number
 * link in the caption does nothing.
 */
@Composable
fun NoValidEmailRoute(
    onBackClick: () -> Unit,
    maskedPhoneNumber: String,
    onDismiss: () -> Unit = {},
    onCallCs: () -> Unit
) {
    NoValidEmailScreen(
        onBackClick = onBackClick,
        maskedPhoneNumber = maskedPhoneNumber,
        onDismiss = onDismiss,
        onCallCs = onCallCs
    )
}

/**
 * Every parameter except maskedPhoneNumber defaults to a no-op, but the route always supplies all
 * four.
 */
@Composable
private fun NoValidEmailScreen(
    onBackClick: () -> Unit = {},
    maskedPhoneNumber: String,
    onDismiss: () -> Unit = {},
    onCallCs: () -> Unit = {}
) {
    // contentWindowInsets is zeroed, so the Scaffold adds no system-bar insets to the body. The
    // body is padded only by the bars' paddingValues, and the bottom bar applies
    // navigationBarsPadding itself to keep the button clear of the navigation bar.
    Scaffold(
        topBar = {
            NavigationBarUDS(
                title = BarTitle.TextBarTitle(
                    text = stringResource(R.string.transaction_dispute_no_email_top_bar_title)
                ),
                leftAction = backArrowAppBarAction(onClick = onBackClick)
            ).content().invoke()
        },
        bottomBar = {
            val buttonStackUDSContent = ButtonStackUDSContent(
                text = stringResource(R.string.transaction_dispute_no_valid_email_primary_call_cs),
                onClick = onCallCs
            )
            ButtonStackUDS(
                orientation = ButtonStackOrientation.Vertical,
                primaryContent = buttonStackUDSContent,
                modifier = Modifier.navigationBarsPadding()
            )
        },
        containerColor = UnifiedDesignSystemTheme.colors.surfaceBackground,
        contentWindowInsets = WindowInsets(top = 0, bottom = 0)
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // The Box fills the remaining space and centers this Column, so the art and text sit
            // in the middle both vertically and horizontally.
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    imageVector = CheckEmailArt,
                    contentDescription = stringResource(R.string.transaction_dispute_check_email_artwork_cd)
                )
                // The caption string is formatted with maskedPhoneNumber, and that same value is
                // passed as textToSet of a Link attribute, which ties the clickable span to the
                // phone number text. The link's first argument comes from StringLookup.
                HeadlineGroupUDS(
                    heading = HeadlineGroupHeading.HeadlineGroupHeadingRichText(
                        text = stringResource(R.string.transaction_dispute_no_valid_email_heading)
                    ),
                    overline = HeadlineGroupOverline.None,
                    caption = HeadlineGroupCaption.RichText(
                        text = stringResource(R.string.transaction_dispute_no_valid_email_caption, maskedPhoneNumber),
                        attributes = listOf(
                            RichTextAttribute(
                                attributeType = RichTextAttributeType.Link(
                                    StringLookup.get(100365),
                                    {
                                        // Tapping the phone number link calls onDismiss, not
                                        // onCallCs, so the bottom button is the only path to
                                        // onCallCs.
                                        onDismiss()
                                    }
                                ),
                                textToSet = maskedPhoneNumber
                            )
                        )
                    ),
                    alignment = HeadlineGroupAlignment.Center
                )
            }
        }
    }
}

@Preview
@Composable
private fun PreviewNoValidEmailScreen() {
    // The screen is wrapped in UnifiedDesignSystemTheme, the same theme whose colors it reads for
    // its container background. All callbacks are no-ops, so the preview shows only layout and
    // text.
    UnifiedDesignSystemTheme {
        NoValidEmailScreen(
            onBackClick = {},
            maskedPhoneNumber = "+*** ** *** 0000",
            onDismiss = {},
            onCallCs = {}
        )
    }
}
