/*
 * Shows a screen asking the user to add an email address. AddEmailRoute is the public entry and
 * only forwards its two callbacks to the private AddEmailScreen. AddEmailScreen lays out a
 * back-arrow top bar, one primary button at the bottom, and centered artwork with text. It holds
 * no state, so both user actions leave through the callbacks and the caller decides what happens
 * next.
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
import com.garmeren.mobrix.design.button.ButtonStackUDS
import com.garmeren.mobrix.design.button.ButtonStackUDSContent
import com.garmeren.mobrix.design.text.HeadlineGroupAlignment
import com.garmeren.mobrix.design.text.HeadlineGroupCaption
import com.garmeren.mobrix.design.text.HeadlineGroupHeading
import com.garmeren.mobrix.design.text.HeadlineGroupOverline
import com.garmeren.mobrix.design.text.HeadlineGroupUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

import rbal.transactiondispute.feature.checkemail.ui.CheckEmailArt

/**
 * Both callbacks are required here, unlike the screen's no-op defaults, so every caller must wire
 * the back and add-email actions.
 */
@Composable
public fun AddEmailRoute(
    onBackClick: () -> Unit,
    onAddEmailClick: () -> Unit,
) {
    AddEmailScreen(
        onBackClick = onBackClick,
        onAddEmailClick = onAddEmailClick,
    )
}

@Composable
private fun AddEmailScreen(
    onBackClick: () -> Unit = {},
    onAddEmailClick: () -> Unit = {},
) {
    // The content insets are zero at top and bottom, so the Scaffold adds no system-bar padding to
    // the body. The bottom button stack applies navigationBarsPadding itself to stay clear of the
    // navigation bar. The top bar's content() returns a composable that the trailing () invokes
    // inside the slot.
    Scaffold(
        topBar = {
            NavigationBarUDS(
                title = BarTitle.TextBarTitle(
                    text = stringResource(R.string.transaction_dispute_no_email_top_bar_title),
                ),
                leftAction = backArrowAppBarAction(onClick = onBackClick),
            ).content()()
        },
        bottomBar = {
            ButtonStackUDS(
                orientation = ButtonStackOrientation.Vertical,
                primaryContent = ButtonStackUDSContent(
                    text = stringResource(R.string.transaction_dispute_add_email_primary_add_email),
                    onClick = onAddEmailClick,
                ),
                modifier = Modifier.navigationBarsPadding(),
            )
        },
        containerColor = UnifiedDesignSystemTheme.colors.surfaceBackground,
        contentWindowInsets = WindowInsets(top = 0, bottom = 0),
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            // The Box centers the Column in the space left between the bars, and the Column
            // centers its children, so the art and text stay mid-screen at any height.
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The artwork and its content-description string come from the check-email
                // feature, not from resources of this screen.
                Image(
                    CheckEmailArt,
                    contentDescription = stringResource(R.string.transaction_dispute_check_email_artwork_cd),
                )

                // With the overline set to None, only the heading and caption show, both centered
                // under the artwork.
                HeadlineGroupUDS(
                    heading = HeadlineGroupHeading.HeadlineGroupHeadingRichText(
                        text = stringResource(R.string.transaction_dispute_add_email_heading),
                    ),
                    overline = HeadlineGroupOverline.None,
                    alignment = HeadlineGroupAlignment.Center,
                    caption = HeadlineGroupCaption.RichText(
                        text = stringResource(R.string.transaction_dispute_add_email_caption),
                    ),
                )
            }
        }
    }
}

/**
 * Uses the default no-op callbacks, so taps do nothing, and the theme wrapper supplies the colors
 * the Scaffold reads.
 */
@Preview
@Composable
private fun PreviewAddEmailScreen() {
    UnifiedDesignSystemTheme {
        AddEmailScreen()
    }
}
