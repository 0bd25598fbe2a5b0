/*
 * Shows a list as a horizontally scrolling row of fixed-width cards that snap into place after a
 * fling, and reports which card sits nearest the row's centre. The given LazyListState drives both
 * the snapping and a layout observer, so a caller that shares the state can scroll or read the
 * same row. Each card's width comes from calculateCarouselItemWidth, using the screen width, the
 * spacing values and whether the card is at an end. That width is also passed to itemContent.
 */
package com.garmeren.mobrix.design.pager

import androidx.compose.foundation.gestures.snapping.SnapLayoutInfoProvider
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.cardoffer.calculateCarouselItemWidth
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

import kotlin.math.abs

import kotlinx.coroutines.flow.map

@Composable
fun <T> CardHorizontalPagerUDS(
    list: List<T>,
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(),
    pageSpacing: Dp = UnifiedDesignSystemTheme.spaces.padding_2_0,
    previewSize: Dp = UnifiedDesignSystemTheme.spaces.padding_3,
    pagerPadding: Dp = UnifiedDesignSystemTheme.spaces.padding_2_0,
    alignment: ItemAlignment = ItemAlignment.Center,
    onItem: (Int) -> Unit,
    itemContent: @Composable (T, Dp) -> Unit,
) {
    val density = LocalDensity.current
    val windowInfo = LocalWindowInfo.current

    // Item widths follow the whole screen width in dp, not the row's own measured width.
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp

    val horizontalSnapLayoutInfoProvider =
        remember(state) {
            SnapLayoutInfoProvider(lazyListState = state)
        }

    val horizontalSnapFlingBehavior =
        rememberSnapFlingBehavior(
            snapLayoutInfoProvider = horizontalSnapLayoutInfoProvider,
        )

    // Reports the index of the visible item whose centre is closest to the viewport centre.
    LaunchedEffect(state) {
        // This emits on every change to the layout info and nothing filters repeats, so onItem can
        // receive the same index many times while scrolling. Example: a viewport from 0 to 1000
        // has its centre at 500, and an item at offset 400 with size 300 has its centre at 550, a
        // distance of 50.
        snapshotFlow { state.layoutInfo }
            .map { layoutInfo ->
                val viewportCenter = (layoutInfo.viewportStartOffset + layoutInfo.viewportEndOffset) / 2
                // This returns null when no item is visible, such as for an empty list, and then
                // onItem is not called.
                layoutInfo.visibleItemsInfo.minByOrNull { itemInfo ->
                    val itemCenter = itemInfo.offset + itemInfo.size / 2
                    abs(itemCenter - viewportCenter)
                }?.index
            }
            .collect { index -> index?.let { onItem(it) } }
    }

    LazyRow(
        modifier = modifier,
        state = state,
        flingBehavior = horizontalSnapFlingBehavior,
        contentPadding = PaddingValues(horizontal = pagerPadding),
        horizontalArrangement = Arrangement.spacedBy(pageSpacing),
    ) {
        itemsIndexed(list) { i, item ->
            val isFirstOrLastItem = i == 0 || i == list.lastIndex
            val itemWidth = calculateCarouselItemWidth(
                screenWidth,
                previewSize,
                pagerPadding,
                pageSpacing,
                isFirstOrLastItem,
                alignment,
            )

            // The fixed width sets the card's slot size whatever the content measures.
            Box(
                modifier = Modifier.width(itemWidth),
                contentAlignment = Alignment.TopStart,
            ) {
                itemContent(item, itemWidth)
            }
        }
    }
}
