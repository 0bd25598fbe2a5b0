/*
 * Shows a centered informational screen with an icon, a heading and a caption, a back arrow in the
 * top bar and a single cancel button pinned to the bottom. The screen holds no state: both user
 * actions go straight to callbacks supplied by the caller. NonDisputableTransactionRoute is the
 * entry point and forwards its two required callbacks unchanged to NonDisputableTransactionScreen.
 * The screen's no-op default callbacks let the preview render it without any wiring.
 */
package rbal.transactiondispute.feature.nondisputable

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
import androidx.compose.ui.tooling.preview.Preview

import com.dorlarel.mobrix.transaction.dispute.R
import com.garmeren.mobrix.design.bars.BarTitle
import com.garmeren.mobrix.design.bars.NavigationBarUDS
import com.garmeren.mobrix.design.bars.backArrowAppBarAction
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

import ypncmcas.t

/**
 * Both callbacks are required here, unlike on the screen, so navigation code must always supply a
 * back and a cancel handler.
 */
@Composable
fun NonDisputableTransactionRoute(
    onBackClick: () -> Unit,
    onCancelClick: () -> Unit,
) {
    NonDisputableTransactionScreen(
        onBackClick = onBackClick,
        onCancelClick = onCancelClick,
    )
}

/**
 * The default no-op callbacks exist so the preview can call this with no arguments; real callers
 * go through the route.
 */
@Composable
@Suppress("LongMethod")
internal fun NonDisputableTransactionScreen(
    onBackClick: () -> Unit = {},
    onCancelClick: () -> Unit = {},
) {
    // contentWindowInsets is zeroed, so scaffoldPaddings only reflect the measured bars. The
    // bottom bar then adds navigationBarsPadding itself so the cancel button clears the system
    // navigation bar.
    Scaffold(
        topBar = {
            NavigationBarUDS(
                title = BarTitle.TextBarTitle(t.a(29174)),
                leftAction = backArrowAppBarAction(onBackClick),
            ).content().invoke()
        },
        bottomBar = {
            ButtonStackUDS(
                ButtonStackOrientation.Vertical,
                primaryContent = ButtonStackUDSContent(
                    text = stringResource(R.string.transaction_dispute_common_action_cancel),
                    onClick = onCancelClick,
                ),
                modifier = Modifier.navigationBarsPadding(),
            )
        },
        containerColor = UnifiedDesignSystemTheme.colors.surfaceBackground,
        contentWindowInsets = WindowInsets(top = 0, bottom = 0),
    ) { scaffoldPaddings ->
        Box(
            modifier = Modifier
                .padding(scaffoldPaddings)
                .fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            // The Box fills the space left between the two bars and centers this Column, so the
            // icon and text sit in the middle of the free area rather than at the top.
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The icon animates only at runtime; in previews and other inspection
                // rendering LocalInspectionMode is true, so the icon renders as a still frame.
                FeedbackIconInfo(animated = !LocalInspectionMode.current)
                // With the overline set to None, only the heading and caption render, both
                // centered to match the Column's horizontal alignment.
                HeadlineGroupUDS(
                    heading = HeadlineGroupHeading.HeadlineGroupHeadingRichText(
                        text = stringResource(R.string.transaction_dispute_non_disputable_heading),
                    ),
                    overline = HeadlineGroupOverline.None,
                    caption = HeadlineGroupCaption.RichText(
                        text = stringResource(R.string.transaction_dispute_non_disputable_caption),
                    ),
                    alignment = HeadlineGroupAlignment.Center,
                )
            }
        }
    }
}

@Preview
@Composable
private fun NonDisputableTransactionScreenPreview() {
    // The theme wrapper is needed because the screen reads UnifiedDesignSystemTheme.colors for its
    // container color.
    UnifiedDesignSystemTheme {
        NonDisputableTransactionScreen()
    }
}
