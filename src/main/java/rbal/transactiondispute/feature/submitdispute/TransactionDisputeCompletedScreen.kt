/*
 * Shows the confirmation screen reached after a dispute is submitted. The internal route passes
 * the merchant name and dashboard callback straight to the public screen composable, and holds no
 * state of its own. The screen is a Scaffold with a single bottom button that triggers the
 * callback, above a centered column holding a success icon and a headline whose caption names the
 * merchant. A themed preview renders it with sample data.
 */
package rbal.transactiondispute.feature.submitdispute

import com.garmeren.mobrix.design.text.RichText
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.WindowInsets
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
 * Renders the dispute completion route.
 *
 * @param merchantName The name of the merchant related to the dispute.
 * @param navigateToDashboard A callback to navigate to the dashboard screen.
 */
@Composable
internal fun TransactionDisputeCompletedRoute(
    merchantName: String,
    navigateToDashboard: () -> Unit,
) {
    // Forwards both arguments unchanged, so any route-level wiring such as view model or state
    // reads would have to be added here rather than in the screen.
    TransactionDisputeCompletedScreen(
        merchantName = merchantName,
        navigateToDashboard = navigateToDashboard,
    )
}

/**
 * The default empty callback lets previews call this with only a merchant name; tapping the button
 * then does nothing.
 */
@Composable
fun TransactionDisputeCompletedScreen(
    merchantName: String,
    navigateToDashboard: () -> Unit = {},
) {
    // Zero content insets stop the Scaffold from adding system-bar padding itself, so only the
    // bottom bar's navigationBarsPadding keeps the button clear of the navigation bar, while
    // paddingValues still reserves the bottom bar's height.
    Scaffold(
        containerColor = UnifiedDesignSystemTheme.colors.surfaceBackground,
        contentWindowInsets = WindowInsets(top = 0, bottom = 0),
        bottomBar = {
            ButtonStackUDS(
                orientation = ButtonStackOrientation.Vertical,
                modifier = Modifier.navigationBarsPadding(),
                primaryContent = ButtonStackUDSContent(
                    text = stringResource(R.string.transaction_dispute_submit_completed_primary_action_go_to_dashboard),
                    onClick = navigateToDashboard,
                ),
            )
        },
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center,
        ) {
            // Animation is turned off in inspection mode so previews show a static icon.
            FeedbackIconSuccess(animated = !LocalInspectionMode.current)
            // Only the caption takes an argument: merchantName is formatted into the caption
            // string resource, while the heading is fixed text and no overline is shown.
            HeadlineGroupUDS(
                heading = HeadlineGroupHeading.HeadlineGroupHeadingRichText(
                    text = stringResource(R.string.transaction_dispute_submit_completed_heading),
                ),
                overline = HeadlineGroupOverline.None,
                caption = HeadlineGroupCaption.RichText(
                    text = stringResource(R.string.transaction_dispute_submit_completed_caption, merchantName),
                )
            )
        }
    }
}

@Preview
@Composable
private fun PreviewTransactionDisputeCompletedScreen() {
    // The theme wrapper is required because the screen reads UnifiedDesignSystemTheme.colors for
    // its background.
    UnifiedDesignSystemTheme {
        TransactionDisputeCompletedScreen(merchantName = "Example")
    }
}
