/*
 * Draws a scrollable landing screen with a close button and up to three savings-product banners,
 * and passes taps on them to the caller's callbacks. Before drawing, it checks the shared
 * Helper.complexPageInfo. If its holosUrl matches a looked-up key, its url picks one product
 * callback to fire at once, and the shared value is then reset. Each banner is hidden when its
 * value string equals one shared lookup value, so the caller decides which products appear.
 */
package rs.seldedex.mBanking.mobrix.products.landing

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.garmeren.mobrix.design.banner.BannerBackground
import com.garmeren.mobrix.design.banner.BannerUDS
import com.garmeren.mobrix.design.bars.BarAction
import com.garmeren.mobrix.design.bars.BarTitle
import com.garmeren.mobrix.design.bars.NavigationBarUDS
import com.garmeren.mobrix.design.layout.ScaffoldUDS
import com.garmeren.mobrix.icons.base.UdsIcon
import eu.newfrontier.iBanking.mobile.RZBKS.R
import rs.seldedex.mBanking.mobrix.products.ProductsLocalization
import rs.seldedex.mBanking.mobrix.products.savingsAccount.savingsAccountForm.SavingsAccountType
import rs.seldedex.mBanking.util.Helper
import strings.StringLookup

@Composable
fun ProductsLandingScreen(
    localization: ProductsLocalization.ProductsLandingLocalization,
    regularValue: String?,
    roundUpValue: String?,
    goalValue: String?,
    onSavingsAccountClick: (SavingsAccountType) -> Unit,
    onSavingsGoalClick: () -> Unit,
    onCloseClick: () -> Unit
) {

    // Handles a pending page request aimed at this screen, then clears it.
    if (Helper.complexPageInfo != null && Helper.complexPageInfo.holosUrl.equals(StringLookup.get(65955))) {
        // The url is tested for equality against three looked-up keys in the when below. A url
        // that matches none of them fires no callback but is still cleared.
        val product = Helper.complexPageInfo?.url
        when (product) {
            StringLookup.get(65958) -> {
                onSavingsAccountClick.invoke(SavingsAccountType.Regular)
            }
            StringLookup.get(65956) -> {
                onSavingsAccountClick.invoke(SavingsAccountType.RoundUp)
            }
            StringLookup.get(65957) -> {
                onSavingsGoalClick.invoke()
            }
        }
        // Clearing after the when stops later recompositions from firing the same callback again.
        // It runs even when no branch matched.
        Helper.complexPageInfo = null
    }

    // The close icon in the top bar calls onCloseClick directly. Its contentDescription comes from
    // a lookup, not from the localization object.
    ScaffoldUDS(
        isScrollable = true,
        contentAlignment = Alignment.TopCenter,
        topAppbar = NavigationBarUDS(
            title = BarTitle.TextBarTitle(
                text = localization.topBarTitle.getString()
            ),
            rightAction = BarAction.IconBarAction(
                image = UdsIcon.Close.asset,
                onClick = onCloseClick,
                contentDescription = StringLookup.get(65959)
            )
        )
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // This inner column left-aligns the banners, while the outer column centres the whole
            // block horizontally.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // equals on a nullable String treats null as equal only to null. So a null
                // regularValue keeps this banner shown unless the lookup itself returns null.
                if (!regularValue.equals(StringLookup.get(65969))) {
                    BannerUDS(
                        subtitle = localization.savingsAccountRegularTitle.getString(),
                        text = localization.savingsAccountRegularDescription.getString(),
                        painter = painterResource(id = R.drawable.products_savings_account),
                        contentDescription = StringLookup.get(65972),
                        background = BannerBackground.BaselineSurface,
                        onClick = { onSavingsAccountClick(SavingsAccountType.Regular) }
                    )
                }

                // This uses the same hide test as the banner above. A tap passes RoundUp to
                // onSavingsAccountClick, the same call the deep-link branch makes for this
                // product.
                if (!roundUpValue.equals(StringLookup.get(65969))) {
                    BannerUDS(
                        subtitle = localization.savingsAccountRoundUpTitle.getString(),
                        text = localization.savingsAccountRoundUpDescription.getString(),
                        painter = painterResource(id = R.drawable.products_save_the_change),
                        contentDescription = StringLookup.get(65974),
                        background = BannerBackground.BaselineSurface,
                        onClick = { onSavingsAccountClick(SavingsAccountType.RoundUp) }
                    )
                }

                // The goal banner calls the separate onSavingsGoalClick callback instead of
                // passing a SavingsAccountType.
                if (!goalValue.equals(StringLookup.get(65969))) {
                    BannerUDS(
                        subtitle = localization.savingsGoalTitle.getString(),
                        text = localization.savingsGoalDescription.getString(),
                        painter = painterResource(id = R.drawable.products_savings_goal),
                        contentDescription = StringLookup.get(65976),
                        background = BannerBackground.BaselineSurface,
                        onClick = { onSavingsGoalClick() }
                    )
                }
            }
        }


    }
}
