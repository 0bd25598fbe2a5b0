/*
 * ReportToPoliceRoute passes its click callback straight to ReportToPoliceScreen. That screen
 * draws an empty Scaffold whose bottom bar holds one vertical primary continue button. The preview
 * renders the screen inside the design-system theme with a no-op callback.
 */
package rbal.transactiondispute.feature.police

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

@Composable
fun ReportToPoliceRoute(onContinueClick: () -> Unit) {
    ReportToPoliceScreen(
        onContinueClick = onContinueClick,
    )
}

@Composable
internal fun ReportToPoliceScreen(
    onContinueClick: () -> Unit,
) {
    // Content is empty and the window insets are zeroed, so the only thing keeping the button
    // clear of the system navigation bar is navigationBarsPadding on the bottom bar.
    Scaffold(
        bottomBar = {
            ButtonStackUDS(
                modifier = Modifier.navigationBarsPadding(),
                orientation = ButtonStackOrientation.Vertical,
                primaryContent = ButtonStackUDSContent(
                    text = stringResource(
                        R.string.transaction_dispute_report_to_police_primary_continue_to_form,
                    ),
                    onClick = onContinueClick,
                ),
            )
        },
        containerColor = UnifiedDesignSystemTheme.colors.surfaceBackground,
        contentWindowInsets = WindowInsets(top = 0, bottom = 0),
        content = {},
    )
}

/**
 * The theme wrapper is needed because the Scaffold reads its container colour from
 * UnifiedDesignSystemTheme.
 */
@Preview
@Composable
private fun PreviewReportToPoliceScreen() {
    UnifiedDesignSystemTheme {
        ReportToPoliceScreen(
            onContinueClick = {},
        )
    }
}
