/*
 * Shows the failure result of a payment dialog as a full screen with a navigation bar, a sticky
 * footer holding one exit button, and a centred column with a failure image and a headline. The
 * bar and the footer are built first. Nested `let` calls then hand both into ScaffoldUDS, which
 * places them around the body content. The close icon and the exit button do the same two steps in
 * the same order: they ask PageController to go to a page whose key comes from StringLookup, then
 * finish the hosting Activity. Visible text comes from the passed localization or from
 * StringLookup.
 */
package rs.seldedex.mBanking.mobrix.payments.dialog

import com.garmeren.mobrix.design.text.RichText
import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.bars.BarAction
import com.garmeren.mobrix.design.bars.BarTitle
import com.garmeren.mobrix.design.bars.NavigationBarUDS
import com.garmeren.mobrix.design.button.ButtonStackUDS
import com.garmeren.mobrix.design.button.ButtonStackOrientation
import com.garmeren.mobrix.design.button.ButtonStackUDSContent
import com.garmeren.mobrix.design.layout.ScaffoldFooter
import com.garmeren.mobrix.design.layout.ScaffoldUDS
import com.garmeren.mobrix.design.text.HeadlineGroupCaption
import com.garmeren.mobrix.design.text.HeadlineGroupHeading
import com.garmeren.mobrix.design.text.HeadlineGroupUDS
import com.garmeren.mobrix.design.text.HeadlineGroupOverline
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.icons.base.UdsIcon

import eu.newfrontier.iBanking.mobile.RZBKS.R

import rs.seldedex.mBanking.controllers.PageController
import rs.seldedex.mBanking.mobrix.payments.PaymentsLocalization

import StringLookup.StringLookup

/**
 * The screen keeps no remembered state, so the same localization always renders the same layout.
 */
@Composable
fun PaymentFailureScreen(localization: PaymentsLocalization.PaymentDialogLocalization) {
    // This is only a second name for the same object, and both names are used below.
    val localizer = localization
    // The context is read here, during composition, because the click lambdas run later, outside
    // it. The `as?` cast turns finish into a no-op when the context is not an Activity.
    val context = LocalContext.current

    // The chain builds the bar, then the footer, and passes both into ScaffoldUDS. No intermediate
    // value is used outside the chain.
    NavigationBarUDS(
        title = BarTitle.TextBarTitle(localizer.topBarTitle.getString()),
        rightAction = BarAction.IconBarAction(
            image = UdsIcon.Close.asset,
            contentDescription = StringLookup.lookup(13289),
            onClick = {
                PageController.getInstance().goToPage(StringLookup.lookup(13290))
                (context as? Activity)?.finish()
            }
        )
    ).let { navBarUDS ->
        ScaffoldFooter.StickyFooterUDS(
            content = {
                Spacer(Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_0))
                ButtonStackUDS(
                    orientation = ButtonStackOrientation.Vertical,
                    primaryContent = ButtonStackUDSContent(
                        text = localization.exitButton.getString(),
                        onClick = {
                            PageController.getInstance().goToPage(StringLookup.lookup(13294))
                            (context as? Activity)?.finish()
                        }

                    )
                )
            }
        ).let { stickyFooter ->
            ScaffoldUDS(
                navigationBar = navBarUDS,
                snackbarAction = true,
                contentAlignment = Alignment.TopCenter,
                footer = stickyFooter
            ) { _, scrollState ->
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // icon

                    Spacer(Modifier.height(UnifiedDesignSystemTheme.spaces.padding_4_5))
                    // The image has a fixed size of 180 by 180 dp whatever the screen width. The
                    // drawable is resolved through the R class imported above.
                    Image(
                        painter = painterResource(R.drawable.ic_failure),
                        contentDescription = StringLookup.lookup(13303),
                        modifier = Modifier.size(180.dp, 180.dp),

                        )
                    // The spacing comes from theme tokens, so gaps follow the design system rather
                    // than fixed dp values.
                    Spacer(Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_5))

                    // headline

                    HeadlineGroupUDS(
                        HeadlineGroupHeading.HeadlineGroupHeadingRichText(localization.subtitleNegative.getString()),
                        HeadlineGroupOverline.Text(StringLookup.lookup(13304)),
                        modifier = Modifier.padding(horizontal = 16.dp),
                        caption = HeadlineGroupCaption.RichText(localization.descriptionNegative.getString())
                    )
                    // This gives the caption a theme-sized gap at the bottom of the column.
                    Spacer(Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_0))
                }
            }
        }
    }
}
