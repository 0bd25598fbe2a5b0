/*
 * Shows article cards in a horizontal pager, with optional page dots below it. Each page measures
 * every card in the list at the page width and gives its own card the tallest height, so all pages
 * match. When the pager reports the current item through onItem, it updates selectedIndex, which
 * the indicator reads.
 */
package com.garmeren.mobrix.design.cardarticle

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.pager.CardHorizontalPagerUDS
import com.garmeren.mobrix.design.pager.PageIndicatorUDS

import StringLookup.StringLookup

/**
 * A [CardArticleRegularUDS] carousel.
 *
 * @param list a list of [CardArticleRegularState] class.
 * @param state the carousel's state. See [androidx.compose.foundation.lazy.rememberLazyListState].
 * @param withPagination enables/disables the pagination dots under the carousel
 * @param testTags allows setting the test tag-s on each card. See [CardArticleRegularUDSTestTags].
 * @param carouselTestTags allows setting the test tag-s on the carousel and the pagination. See [CardArticleRegularCarouselUDSTestTag].
 */
@Composable
fun CardArticleRegularCarouselUDS(
    modifier: Modifier = Modifier,
    list: List<CardArticleRegularState>,
    state: LazyListState,
    withPagination: Boolean = true,
    testTags: CardArticleRegularUDSTestTags = CardArticleRegularUDSTestTags(),
    carouselTestTags: CardArticleRegularCarouselUDSTestTag = CardArticleRegularCarouselUDSTestTag()
) {
    // Starts at the list state's first visible item and is remembered once, so later changes come
    // only from onItem.
    var selectedIndex by remember { mutableIntStateOf(state.firstVisibleItemIndex) }

    // The caller's modifier goes to the pager, not to this column, so it does not affect the dots.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        CardHorizontalPagerUDS(
            modifier = modifier.testTag(carouselTestTags.carousel),
            list = list,
            state = state,
            onItem = { selectedIndex = it }
        ) { item, width ->
            SubcomposeLayout { constraints ->
                // Measure items' height based on width
                val maxHeight: Int? = list.withIndex().maxOfOrNull { (index, listItem) ->
                    subcompose(index) {
                        // Each list card is subcomposed under its own index and measured with the
                        // page's constraints. The largest height wins: heights 300, 340 and 320
                        // give 340. An empty list gives null, and the page falls back to
                        // constraints.minHeight.
                        CardArticleRegularUDS(
                            state = listItem,
                            modifier = Modifier.width(width)
                        )
                    }.first().measure(constraints).height
                }

                //The height based on width
                var itemHeight = maxHeight ?: constraints.minHeight

                // Subcompose the item and measure
                val itemPlaceable: Placeable =
                    subcompose(StringLookup.lookup(98760)) {
                        // The shown card is measured with its minimum and maximum height both set
                        // to itemHeight, so it fills the shared height even if its content is
                        // shorter.
                        CardArticleRegularUDS(
                            state = item,
                            Modifier.width(width),
                            itemHeight.dp,
                            testTags
                        )
                    }.first()
                    .measure(
                        constraints.copy(minHeight = itemHeight, maxHeight = itemHeight)
                    )

                // The layout's width is the pager's width in pixels and its height is the shared
                // height.
                layout(
                    width = width.roundToPx(),
                    height = itemHeight
                ) {
                    // placeRelative mirrors the x offset in right-to-left layouts, though at zero
                    // both directions match.
                    itemPlaceable.placeRelative(0, 0)
                }
            }
        }

        if (withPagination) {
            // There is one dot per list item, and the dot for selectedIndex is marked as current.
            PageIndicatorUDS(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .testTag(carouselTestTags.pagination),
                pageCount = list.size,
                currentPage = selectedIndex
            )
        }

    }
}
