/*
 * Shows a confirmation screen after a card is blocked. A success icon, a headline and a caption
 * sit centred in a scrollable column, and a single continue button pinned in the bottom bar calls
 * the caller's close callback. The route only forwards onClose to the screen, so navigation code
 * owns what closing means. The screen keeps no state apart from its scroll position.
 */
package rbal.transactiondispute.feature.blockcard

import com.garmeren.mobrix.design.text.RichText
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.dorlarel.mobrix.transaction.dispute.R
import com.garmeren.mobrix.design.button.ButtonStackOrientation
import com.garmeren.mobrix.design.button.ButtonStackUDS
import com.garmeren.mobrix.design.button.ButtonStackUDSContent
import com.garmeren.mobrix.design.informational.FeedbackIconSuccess
import com.garmeren.mobrix.design.text.HeadlineGroupCaption
import com.garmeren.mobrix.design.text.HeadlineGroupHeading
import com.garmeren.mobrix.design.text.HeadlineGroupOverline
import com.garmeren.mobrix.design.text.HeadlineGroupUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * Entry point for navigation. It adds nothing beyond passing the close callback through.
 */
@Composable
fun CardBlockedSuccessRoute(onClose: () -> Unit) {
    CardBlockedSuccessScreen(onClose = onClose)
}

/**
 * onClose defaults to a no-op so the preview can build the screen without arguments.
 */
@Composable
fun CardBlockedSuccessScreen(
    onClose: () -> Unit = {},
) {
    // Scrolling keeps the centred content reachable when it is taller than the space above the
    // button bar, for example at large font scales.
    val scrollState = rememberScrollState()
    // Content insets are zeroed, so contentPadding covers only the bottom bar's height. The bar
    // applies navigation-bar padding itself.
    Scaffold(
        bottomBar = {
            ButtonStackUDS(
                orientation = ButtonStackOrientation.Vertical,
                primaryContent = ButtonStackUDSContent(
                    text = stringResource(R.string.transaction_dispute_common_action_continue),
                    onClick = onClose,
                ),
                modifier = Modifier
                    .navigationBarsPadding(),
            )
        },
        containerColor = UnifiedDesignSystemTheme.colors.surfaceBackground,
        contentWindowInsets = WindowInsets(0, 0, 0, 0),
    ) { contentPadding ->
        Column(
            modifier = Modifier
                .padding(contentPadding)
                .fillMaxSize()
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Animation is off in inspection mode, so previews render a still icon.
            FeedbackIconSuccess(animated = !LocalInspectionMode.current)

            // Overline is None, so only heading and caption appear.
            HeadlineGroupUDS(
                heading = HeadlineGroupHeading.HeadlineGroupHeadingRichText(
                    text = stringResource(R.string.transaction_dispute_card_blocked_success_headline),
                ),
                overline = HeadlineGroupOverline.None,
                caption = HeadlineGroupCaption.RichText(
                    text = stringResource(R.string.transaction_dispute_card_blocked_success_caption),
                ),
            )
        }
    }
}

/**
 * The screen reads theme colours, so the preview wraps it in the design-system theme.
 */
@Preview
@Composable
private fun PreviewCardBlockedSuccessScreen() {
    UnifiedDesignSystemTheme {
        CardBlockedSuccessScreen()
    }
}
