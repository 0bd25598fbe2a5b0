package com.garmeren.mobrix.design.cardoffer

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag

import com.garmeren.mobrix.design.pager.CardHorizontalPagerUDS
import com.garmeren.mobrix.design.pager.ItemAlignment
import com.garmeren.mobrix.design.pager.PageIndicatorUDS
import com.garmeren.mobrix.design.theme.LocalSkeleton
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.Localizer

import ypncmcas.t

/**
 * Displays a carousel of [CardOfferUDS] items with a horizontal pager and page indicator.
 *
 * The carousel:
 * - uses [SubcomposeLayout] to measure every item up front and find the tallest one
 * - shows the items in a [CardHorizontalPagerUDS]
 * - normalizes all pager items to [CardOfferSize.Small]
 * - applies a shared `maxItemHeight` across all items
 * - shows a page indicator when there is more than one item
 *
 * @param list The card offer items to display.
 * @param modifier The [Modifier] to apply to the carousel.
 * @param state The [LazyListState] for the pager.
 * @param isEnabled Whether the carousel is enabled (default is `true`).
 * @param showContent Whether to show the content of the cards (default is `true`).
 * @param skeletonVisible Whether the shimmer skeleton is visible (defaults to the current skeleton's visibility).
 * @param localizer The [Localizer] for accessibility content descriptions.
 * @param tags Per-composable test tags.
 * @param onItemClick Callback when an item is clicked.
 * @param onPageChanged Callback when the active page changes (default is `{}`).
 */
@Composable
public fun CardOfferCarouselUDS(
    list: List<CardOfferItem>,
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(),
    isEnabled: Boolean = true,
    showContent: Boolean = true,
    skeletonVisible: Boolean = LocalSkeleton.current.visible,
    localizer: Localizer = LocalSkeleton.current.contentDescription,
    tags: CardOfferCarouselUDSTestTags = CardOfferCarouselUDSTestTags(),
    onItemClick: (CardOfferItem) -> Unit,
    onPageChanged: (page: Int) -> Unit = {},
) {
    // The list is copied into a snapshot that is rebuilt only when the list argument changes, so
    // measurement and the pager see the same items.
    val items = remember(list) { list.toList() }

    // This is seeded once from the list state and is not keyed, so afterwards it only follows the
    // pager's onPageChanged updates.
    val pageIndex = remember { mutableIntStateOf(state.firstVisibleItemIndex) }

    val density = LocalDensity.current
    val carouselHorizontalPadding = UnifiedDesignSystemTheme.spaces.padding_2_0
    val itemAreaEdgePadding = UnifiedDesignSystemTheme.spaces.padding_8_5
    val itemGap = UnifiedDesignSystemTheme.spaces.padding_1_0

    // SubcomposeLayout lets the items be measured before the pager is composed, so the pager's
    // cards can use the resulting height in the same layout pass.
    SubcomposeLayout(modifier) { constraints ->
        val contentWidthPx =
            constraints.maxWidth -
                with(density) { (itemAreaEdgePadding + itemGap + carouselHorizontalPadding).toPx().toInt() }
        contentWidthPx.coerceAtLeast(0)

        // Measure every item to find the tallest one
        val preMeasured =
            items.mapIndexed { index, item ->
                val snap = index == 0 || index == items.lastIndex
                // The first and last items are snap targets and may get a different width than
                // middle items, so each is measured at its own width to find the true tallest
                // height.
                val itemWidthDp =
                    calculateCarouselItemWidth(
                        screenWidth = with(density) { constraints.maxWidth.toDp() },
                        previewSize = itemAreaEdgePadding,
                        pageSpacing = itemGap,
                        pagerPadding = carouselHorizontalPadding,
                        isEdgeItem = snap,
                        alignment = ItemAlignment.StartEnd,
                    )
                // Measurement only: this slot is not placed in the layout
                subcompose(t.a(2294) + index + t.a(2295) + density.density) {
                        // The card is measured without maxHeight so that it reports its natural
                        // height, and without onClick because this slot is never placed or shown.
                        CardOfferUDSInternal(
                            item = item,
                            modifier = Modifier.width(itemWidthDp),
                            size = CardOfferSize.Small,
                        )
                    }
                    .first()
                    .measure(constraints.copy(minWidth = 0, maxWidth = with(density) { itemWidthDp.toPx().toInt() }))
            }
        // The tallest card's natural height becomes every card's maxHeight, so pages don't change
        // height while swiping; for example, heights of 300, 420 and 360 px give 420 px, which is
        // 210 dp at density 2.0. An empty list gives 0.
        val maxItemHeight = preMeasured.maxOfOrNull { it.height } ?: 0

        // Compose the pager and page indicator
        val content =
            subcompose(t.a(2296)) {
                    Column {
                        CardHorizontalPagerUDS(
                            list = items,
                            modifier = Modifier.testTag(tags.carousel),
                            state = state,
                            pagerPadding = carouselHorizontalPadding,
                            previewSize = itemAreaEdgePadding,
                            pageSpacing = itemGap,
                            alignment = ItemAlignment.StartEnd,
                            onItem = {
                                pageIndex.intValue = it

                                onPageChanged(it)
                            },
                        ) { item, itemSlotWidth ->
                            CardOfferUDSInternal(
                                item = item,
                                modifier = Modifier.width(itemSlotWidth),
                                onClick = { onItemClick(item) },
                                size = CardOfferSize.Small,
                                height = with(density) { maxItemHeight.toDp() },
                                isEnabled = isEnabled,
                                showContent = showContent,
                                isLoading = skeletonVisible,
                                localizer = localizer,
                                tags = tags.cardOfferTestTags,
                            )
                        }
                        // A single item gets no spacer or indicator, so the carousel's height is
                        // just the pager's.
                        if (items.size > 1) {
                            Spacer(Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_25))
                            // The indicator dots are hidden while the shimmer skeleton is showing.
                            PageIndicatorUDS(
                                pageCount = items.size,
                                currentPage = pageIndex.intValue,
                                modifier = Modifier.align(Alignment.CenterHorizontally),
                                showIndicators = !skeletonVisible,
                                tags = tags.pageIndicatorTestTags,
                            )
                        }
                    }
                }
                .first()
                .measure(constraints)

        // The layout takes the measured size of the pager column; only this placeable is placed.
        layout(content.width, content.height) { content.placeRelative(0, 0) }
    }
}
