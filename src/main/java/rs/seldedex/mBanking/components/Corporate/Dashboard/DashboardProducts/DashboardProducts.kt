/*
 * Builds a dashboard widget: a padded column holding one row of small design-system cards, then a
 * spacer. Each card comes from a localized title paired with a drawable id. That drawable id also
 * decides which page key PageController receives when the card is clicked. A remembered height,
 * written from each card's layout callback and read back into the same cards' height modifier,
 * keeps the cards equally tall.
 */
package rs.seldedex.mBanking.components.Corporate.Dashboard.DashboardProducts

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import com.garmeren.mobrix.design.cardmedia.CardContentItem
import com.garmeren.mobrix.design.cardmedia.CardMediaItem
import com.garmeren.mobrix.design.cardmedia.CardMediaSize
import com.garmeren.mobrix.design.cardmedia.CardMediaUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import eu.newfrontier.iBanking.mobile.RZBKS.R
import rs.seldedex.mBanking.components.Corporate.Dashboard.CorporateDashboardLocalization
import rs.seldedex.mBanking.controllers.PageController
import ypncmcas.t

/**
 * Displays a widget on the dashboard with two selectable items: Accounts and Loans.
 * Clicking an item navigates the user to the corresponding page.
 */
@Composable
fun DashboardProductsWidget() {
    // A new localization object is created on every recomposition; the card titles come from its
    // getString calls.
    val dashboardProductsLocalization =
        CorporateDashboardLocalization().dashboardProductsLocalization

    // Captured during composition because the layout callback reports sizes in pixels, which must
    // be converted to Dp before comparing.
    val density = LocalDensity.current
    // Starts Unspecified, so the first card measured sets it. After that it only grows: cards
    // measuring 80dp and 96dp leave 96dp. Because this is remembered state, each change recomposes
    // the widget and applies the new height to every card.
    var maxHeight by remember { mutableStateOf(Dp.Unspecified) }

    // List of widget items with translations and corresponding drawables
    val widgetItems = listOf(
        dashboardProductsLocalization.accounts.getString() to R.drawable.accounts,
        dashboardProductsLocalization.loans.getString() to R.drawable.loans
    )
    Column(
        modifier = Modifier.padding(UnifiedDesignSystemTheme.spaces.padding_1_0).fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start

    ) {

        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier
        ) {
            // List order sets left-to-right card order. Each pair is destructured into a title and
            // the drawable that also selects the navigation target.
            widgetItems.forEach { (shortcutTitle, shortcutDrawable) ->
                CardMediaUDS(
                    size = CardMediaSize.Small,
                    content = CardContentItem(shortcutTitle),
                    item = CardMediaItem(
                        imageContentDescription = t.a(10470),
                        image = painterResource(id = shortcutDrawable)
                    ),
                    modifier = Modifier
                        .padding(UnifiedDesignSystemTheme.spaces.padding_1_0)
                        .onGloballyPositioned { coordinates ->
                            val currentHeight = with(density) { coordinates.size.height.toDp() }

                            // Keep all cards at the height of the tallest one measured so far
                            maxHeight = maxOf(maxHeight.takeIf { it != Dp.Unspecified } ?: currentHeight, currentHeight)
                        }
                        .height(maxHeight.takeIf { it != Dp.Unspecified } ?: Dp.Unspecified),
                    onClick = {
                        when (shortcutDrawable) {
                            // Matching on the drawable rather than the translated title means
                            // navigation does not depend on the display language.
                            R.drawable.accounts -> {
                                PageController.getInstance().goToPage(t.a(10472))
                            }
                            else -> {
                                // Any drawable other than accounts lands here, which in this list
                                // is only the loans item.
                                PageController.getInstance().goToPage(t.a(10473))
                            }
                        }

                    }
                )


            }
        }
        // Adds vertical space below the card row.
        Spacer(
            modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_8)
        )

    }

}
