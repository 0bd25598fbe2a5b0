/*
 * Shows the screen for a failed dispute submission, with the actions to return to the dashboard
 * and to retry. The route passes both callbacks straight to the screen, which places them in a
 * vertical button stack in the scaffold's bottom bar, above an empty body. No state is held here,
 * so all navigation runs through the caller's lambdas.
 */
package rbal.transactiondispute.feature.submitdispute

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.dorlarel.mobrix.transaction.dispute.R
import com.garmeren.mobrix.design.button.ButtonStackOrientation
import com.garmeren.mobrix.design.button.ButtonStackUDS
import com.garmeren.mobrix.design.button.ButtonStackUDSContent
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * Neither callback has a default here, so navigation code must supply both.
 */
@Composable
fun TransactionDisputeFailedRoute(
    onRetry: () -> Unit,
    onGoToDashboard: () -> Unit,
) {
    TransactionDisputeFailedScreen(
        onRetry = onRetry,
        onGoToDashboard = onGoToDashboard,
    )
}

/**
 * Both callbacks default to empty lambdas, so the preview below can render the screen with no
 * navigation wired.
 */
@Composable
fun TransactionDisputeFailedScreen(
    onRetry: () -> Unit = {},
    onGoToDashboard: () -> Unit = {},
) {
    // The scaffold's insets are set to zero, so it adds no system-bar padding of its own; the
    // button stack applies navigationBarsPadding itself so the buttons stay clear of the
    // navigation bar.
    Scaffold(
        bottomBar = {
            ButtonStackUDS(
                orientation = ButtonStackOrientation.Vertical,
                primaryContent = ButtonStackUDSContent(
                    text = stringResource(id = R.string.transaction_dispute_submit_failed_primary_action_go_to_dashboard),
                    onClick = onGoToDashboard,
                ),
                secondaryContent = ButtonStackUDSContent(
                    text = stringResource(id = R.string.transaction_dispute_submit_failed_secondary_action_retry),
                    onClick = onRetry,
                ),
                modifier = Modifier.navigationBarsPadding(),
            )
        },
        contentWindowInsets = WindowInsets(0, 0, 0, 0),
        containerColor = UnifiedDesignSystemTheme.colors.surfaceBackground,
    ) {
    }
}

@Preview
@Composable
private fun PreviewTransactionDisputeFailedScreen() {
    UnifiedDesignSystemTheme {
        TransactionDisputeFailedScreen()
    }
}
