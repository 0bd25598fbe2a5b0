/*
 * Draws a full-screen success confirmation for the savings account dialog. Its texts come from the
 * passed localization, plus a few strings looked up by numeric key. The top bar's close icon and
 * the footer's single button both finish the hosting Activity, which getActivityOrNull finds by
 * walking the Context wrapper chain. The button also asks PageController to navigate to a page.
 * The body is a centred column with a success image and a headline group.
 */
package rs.seldedex.mBanking.mobrix.products.savingsAccount.dialog

import com.garmeren.mobrix.design.text.RichText
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.foundation.Image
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
import rs.seldedex.mBanking.controllers.PageController
import rs.seldedex.mBanking.mobrix.products.ProductsLocalization
import StringLookup.StringLookup

@Composable
fun SavingsAccountSuccessScreen(localization: ProductsLocalization.SavingsAccountDialogLocalization) {
    // The context is captured during composition so the click lambdas below can find the hosting
    // Activity when they are clicked.
    val context = LocalContext.current

    // With scrollable set to true, the body can scroll when it is taller than the screen. The
    // close action does nothing if no Activity is reachable.
    ScaffoldUDS(
        scrollable = true,
        contentAlignment = Alignment.TopCenter,
        topBar = NavigationBarUDS(
            title = BarTitle.TextBarTitle(localization.topBarTitle.getString()),
            rightAction = BarAction.IconBarAction(
                image = UdsIcon.Close.asset,
                contentDescription = StringLookup.lookup(15234),
                onClick = { context.getActivityOrNull()?.finish() }
            )
        ),
        bottomBar = ScaffoldFooter.StickyFooterUDS {
            Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_0))
            // The primary button calls finish and then goToPage. Because finish does not stop the
            // running code, the navigation call still runs. If no Activity is found, only the
            // navigation happens.
            ButtonStackUDS(
                orientation = ButtonStackOrientation.Vertical,
                primaryContent = ButtonStackUDSContent(
                    text = localization.showButton.getString(),
                    onClick = {
                        context.getActivityOrNull()?.finish()
                        PageController.getInstance().goToPage(StringLookup.lookup(15239))
                    }
                )
            )
        }
    ) { _, _ ->

        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_4_5))

            // The success illustration has a fixed size of 180 by 180 dp, and its accessibility
            // description comes from StringLookup.
            Image(
                modifier = Modifier.size(180.dp, 180.dp),
                painter = painterResource(id = R.drawable.ic_success),
                contentDescription = StringLookup.lookup(15248)
            )

            Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_5))

            // The heading and caption use the localization's positive texts, while the overline
            // text comes from StringLookup.
            HeadlineGroupUDS(
                modifier = Modifier.padding(horizontal = 16.dp),
                heading = HeadlineGroupHeading.HeadlineGroupHeadingRichText(
                    text = localization.subtitlePositive.getString()
                ),
                overline = HeadlineGroupOverline.Text(
                    text = StringLookup.lookup(15249)
                ),
                caption = HeadlineGroupCaption.RichText(
                    text = localization.descriptionPositive.getString()
                )
            )

            Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_0))

        }
    }
}

// Walks the ContextWrapper chain to find the hosting Activity
private fun Context.getActivityOrNull(): Activity? {
    var context: Context = this
    // The loop unwraps one ContextWrapper layer per pass until an Activity is found or the chain
    // reaches a context that is not a wrapper.
    while (context is ContextWrapper) {
        // An Activity is itself a ContextWrapper, so it must be checked before unwrapping, or the
        // loop would skip past it.
        if (context is Activity) return context
        context = context.baseContext
    }
    // This is reached only when the chain ends at a context that is not a wrapper without passing
    // an Activity.
    return null
}
