/*
 * Shows a full-screen failure result for a savings-goal flow: a scrollable scaffold with a title
 * bar and close icon, a centred failure image with headline text, and a sticky exit button.
 * Visible texts come from the passed localization object. Both the close icon and the exit button
 * finish the hosting Activity. The screen holds no state of its own and only reads localization
 * values.
 */
package rs.seldedex.mBanking.mobrix.products.savingsGoal.dialog

import com.garmeren.mobrix.design.text.RichText
import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.bars.BarAction
import com.garmeren.mobrix.design.bars.BarTitle
import com.garmeren.mobrix.design.bars.NavigationBarUDS
import com.garmeren.mobrix.design.button.ButtonStackOrientation
import com.garmeren.mobrix.design.button.ButtonStackUDS
import com.garmeren.mobrix.design.button.ButtonStackUDSContent
import com.garmeren.mobrix.design.layout.ScaffoldFooter
import com.garmeren.mobrix.design.layout.ScaffoldUDS
import com.garmeren.mobrix.design.text.HeadlineGroupCaption
import com.garmeren.mobrix.design.text.HeadlineGroupHeading
import com.garmeren.mobrix.design.text.HeadlineGroupOverline
import com.garmeren.mobrix.design.text.HeadlineGroupUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.icons.base.UdsIcon
import eu.newfrontier.iBanking.mobile.RZBKS.R
import rs.seldedex.mBanking.mobrix.products.ProductsLocalization
import ypncmcas.t

@Composable
fun SavingsGoalFailureScreen(
    localization: ProductsLocalization.SavingsGoalDialogLocalization,
) {
    // The context is read once here so both click handlers can cast it to Activity; when the host
    // context is not an Activity, the safe cast yields null and the click does nothing.
    val context = LocalContext.current

    // With scrollable set, the body can scroll on short screens while the sticky footer stays
    // pinned below it.
    ScaffoldUDS(
        scrollable = true,
        contentAlignment = Alignment.TopCenter,
        navigationBarUDS = NavigationBarUDS(
            title = BarTitle.TextBarTitle(localization.topBarTitle.getString()),
            rightAction = BarAction.IconBarAction(
                image = UdsIcon.Close.asset,
                contentDescription = t.a(34598),
                onClick = { (context as? Activity)?.finish() },
            ),
        ),
        footer = ScaffoldFooter.StickyFooterUDS {
            // Adds a gap between the scrolling content and the button inside the footer.
            Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_0))
            // Only primary content is given, so the stack shows a single button, which finishes
            // the Activity just as the close icon does.
            ButtonStackUDS(
                orientation = ButtonStackOrientation.Vertical,
                primaryContent = ButtonStackUDSContent(
                    text = localization.exitButton.getString(),
                    onClick = { (context as? Activity)?.finish() },
                ),
            )
        },
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Because the column is arranged from the top, this spacer alone sets how far the
            // image sits below the bar.
            Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_4_5))
            // The size is fixed at 180 by 180 dp, whatever the drawable's own size.
            Image(
                painter = painterResource(id = R.drawable.ic_failure),
                contentDescription = t.a(34610),
                modifier = Modifier.size(180.dp, 180.dp),
            )
            Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_5))
            // Heading and caption take their text from localization, while the overline comes from
            // t.a; the 16 dp side padding keeps the text away from the screen edges.
            HeadlineGroupUDS(
                heading = HeadlineGroupHeading.HeadlineGroupHeadingRichText(
                    text = localization.subtitleNegative.getString(),
                ),
                overline = HeadlineGroupOverline.Text(
                    text = t.a(34611),
                ),
                caption = HeadlineGroupCaption.RichText(
                    text = localization.descriptionNegative.getString(),
                ),
                modifier = Modifier.padding(horizontal = 16.dp),
            )
            // Leaves room under the caption at the end of the scrolling content.
            Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_0))
        }
    }
}
