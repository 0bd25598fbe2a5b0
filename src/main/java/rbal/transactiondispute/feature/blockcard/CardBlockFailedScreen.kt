/*
 * Shows the screen for a failed card block: a static danger icon with a title and description,
 * plus two actions pinned at the bottom. CardBlockFailedRoute passes its two callbacks straight to
 * CardBlockFailedScreen, and the screen only forwards button clicks to them, holding no state
 * beyond its scroll position. The preview renders the screen with its default no-op callbacks
 * inside the design-system theme.
 */
package rbal.transactiondispute.feature.blockcard

import com.garmeren.mobrix.design.text.RichText
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.dorlarel.mobrix.transaction.dispute.R
import com.garmeren.mobrix.design.button.ButtonStackUDS
import com.garmeren.mobrix.design.button.ButtonStackOrientation
import com.garmeren.mobrix.design.button.ButtonStackUDSContent
import com.garmeren.mobrix.design.informational.FeedbackIconDanger
import com.garmeren.mobrix.design.text.HeadlineGroupCaption
import com.garmeren.mobrix.design.text.HeadlineGroupHeading
import com.garmeren.mobrix.design.text.HeadlineGroupUDS
import com.garmeren.mobrix.design.text.HeadlineGroupOverline
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * Entry point for callers; both callbacks are required here, so the screen's default empty lambdas
 * never apply on this path.
 */
@Composable
fun CardBlockFailedRoute(
    onGoToDashboard: () -> Unit,
    onRetry: () -> Unit,
) {
    CardBlockFailedScreen(
        onGoToDashboard = onGoToDashboard,
        onRetry = onRetry,
    )
}

/**
 * The empty-lambda defaults let the preview build the screen with no arguments.
 */
@Composable
internal fun CardBlockFailedScreen(
    onGoToDashboard: () -> Unit = {},
    onRetry: () -> Unit = {},
) {
    val scrollState = rememberScrollState()
    Scaffold(
        containerColor = UnifiedDesignSystemTheme.colors.surfaceBackground,
        contentWindowInsets = WindowInsets(top = 0.dp, bottom = 0.dp),
        bottomBar = @Composable {
            // The dashboard button is the primary action and retry is the secondary one, stacked
            // vertically; each click calls its callback directly.
            ButtonStackUDS(
                orientation = ButtonStackOrientation.Vertical,
                primaryContent = ButtonStackUDSContent(
                    text = stringResource(R.string.transaction_dispute_submit_completed_primary_action_go_to_dashboard),
                    onClick = onGoToDashboard,
                ),
                secondaryContent = ButtonStackUDSContent(
                    text = stringResource(R.string.transaction_dispute_submit_failed_secondary_action_retry),
                    onClick = onRetry,
                ),
                modifier = Modifier.navigationBarsPadding(),
            )
        },
    ) {
        // padding(it) keeps the content clear of the bottom bar's height, and verticalScroll keeps
        // the text reachable when it is taller than the remaining space.
        Column(
            modifier = Modifier
                .padding(it)
                .fillMaxSize()
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            FeedbackIconDanger(animated = false)
            HeadlineGroupUDS(
                heading = HeadlineGroupHeading.HeadlineGroupHeadingRichText(
                    text = stringResource(R.string.transaction_dispute_block_card_failed_title),
                ),
                overline = HeadlineGroupOverline.None,
                caption = HeadlineGroupCaption.RichText(
                    text = stringResource(R.string.transaction_dispute_block_card_failed_description),
                ),
            )
        }
    }
}

@Composable
private fun PreviewCardBlockFailedScreen() {
    // The theme wrapper is needed because the screen reads UnifiedDesignSystemTheme colors.
    UnifiedDesignSystemTheme {
        CardBlockFailedScreen()
    }
}
