/*
 * Shows a success screen with a close icon in the top bar, an image and a headline group, and a
 * sticky footer with two buttons. Each action resolves the hosting Activity through
 * getActivityOrNull and finishes it. The standing order button also launches
 * StandingOrdersEntryActivity from that same Activity. Texts come from the passed
 * SavingsGoalDialogLocalization through getString, and from StringLookup by numeric key.
 */
package rs.seldedex.mBanking.mobrix.products.savingsGoal.dialog

import com.garmeren.mobrix.design.text.RichText
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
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
import rs.seldedex.mBanking.activities.LoginActivity
import rs.seldedex.mBanking.mobrix.products.ProductsLocalization
import rs.seldedex.mBanking.mobrix.standing_orders.StandingOrdersEntryActivity
import stringpool.StringLookup

/**
 * Holds no remembered state: every text is read from localization on each recomposition, and all
 * actions work on the host Activity.
 */
@Composable
fun SavingsGoalSuccessScreen(localization: ProductsLocalization.SavingsGoalDialogLocalization) {
    // Read here during composition so the click lambdas can use it later, since LocalContext
    // cannot be read inside an onClick callback.
    val context = LocalContext.current

    ScaffoldUDS(
        contentPadding = true,
        contentAlignment = Alignment.TopCenter,
        navigationBarConfig = NavigationBarUDS(
            title = BarTitle.TextBarTitle(localization.topBarTitle.getString()),
            rightAction = BarAction.IconBarAction(
                UdsIcon.Close.asset,
                StringLookup.get(65308),
                onClick = {
                    context.getActivityOrNull()?.finish()
                }
            )
        ),
        stickyFooterConfig = ScaffoldFooter.StickyFooterUDS {
            Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_0))
            // In the primary action, finish is called before startActivityForResult on the same
            // Activity, with LoginActivity.SESSION_EXPIRED as the request code. Each
            // getActivityOrNull call walks the context chain again, and when no Activity is found
            // the safe calls make the action do nothing.
            ButtonStackUDS(
                orientation = ButtonStackOrientation.Vertical,
                primaryContent = ButtonStackUDSContent(
                    text = localization.standingOrderButton.getString(),
                    onClick = {
                        context.getActivityOrNull()?.finish()
                        context.getActivityOrNull()?.startActivityForResult(
                            Intent(context.getActivityOrNull(), StandingOrdersEntryActivity::class.java),
                            LoginActivity.SESSION_EXPIRED
                        )
                    }
                ),
                secondaryContent = ButtonStackUDSContent(
                    text = localization.laterButton.getString(),
                    onClick = {
                        context.getActivityOrNull()?.finish()
                    }
                )
            )
        }
    ) {
        // fillMaxWidth together with CenterHorizontally centres the image and headline across the
        // scaffold width, while Arrangement.Top keeps them stacked from the top.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_4_5))
            // Has a fixed 180 by 180 dp size, unlike the spacers, which take their heights from
            // the theme.
            Image(
                painter = painterResource(R.drawable.ic_success),
                contentDescription = StringLookup.get(65321),
                modifier = Modifier.size(180.dp, 180.dp)
            )
            Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_5))
            // Arguments are positional: the heading from subtitlePositive, the overline from
            // StringLookup, 16 dp of horizontal padding, then the caption from
            // descriptionPositive.
            HeadlineGroupUDS(
                HeadlineGroupHeading.HeadlineGroupHeadingRichText(localization.subtitlePositive.getString()),
                HeadlineGroupOverline.Text(StringLookup.get(65322)),
                Modifier.padding(horizontal = 16.dp),
                HeadlineGroupCaption.RichText(localization.descriptionPositive.getString())
            )
            // Adds trailing space below the headline, using the same padding_1_0 height as the
            // spacer above the footer buttons.
            Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_0))
        }
    }

}

// Walks the ContextWrapper chain to find the hosting Activity.
private fun Context.getActivityOrNull(): Activity? {
    var ctx: Context? = this
    // Activity is itself a ContextWrapper, so the check inside the loop catches it before
    // unwrapping further. A null baseContext fails this is-check, so the walk stops there instead
    // of throwing.
    while (ctx is ContextWrapper) {
        if (ctx is Activity) {
            return ctx
        }
        // Unwraps one layer per pass; for example, a ContextThemeWrapper around an Activity
        // resolves on the second pass.
        ctx = ctx.baseContext
    }
    // Reached when the chain ends at a context that is not an Activity, such as an application
    // context.
    return null
}
