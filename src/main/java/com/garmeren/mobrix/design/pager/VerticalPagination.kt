package com.garmeren.mobrix.design.pager

import StringLookup.StringLookup
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.TweenSpec
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.cards.PlusShape
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * A vertical pagination component that displays a series of rounded indicators representing the current page in a pager.
 * It supports both static and dynamic pages, and can include a plus indicator for additional pages.
 *
 * @param currentPage The index of the currently selected page.
 * @param totalPages Total number of indicators.
 * @param numberOfItems Total number of items in the pager.
 * @param showPlus Whether to show a plus indicator.
 * @param modifier Modifier to be applied to the pagination component.
 * @param tags Test tags for the pagination elements.
 * @param onItemsRest Callback invoked when there are more items than indicators and the position wraps around.
 *
 */
@Composable
public fun VerticalPaginationCircles(
    currentPage: Int,
    totalPages: Int,
    numberOfItems: Int,
    showPlus: Boolean,
    modifier: Modifier = Modifier,
    tags: VerticalPaginationTestTags = VerticalPaginationTestTags(),
    onItemsRest: () -> Unit,
) {
    // The position is recomputed on every recomposition, so onItemsRest can run more than once
    // while the same page stays in the wrapping case.
    val position by
        rememberUpdatedState(
            newValue =
                determinePagerPosition(
                    currentPage = currentPage,
                    totalPages = totalPages,
                    numberOfItems = numberOfItems,
                    showPlus = showPlus,
                    onItemsRest = onItemsRest,
                )
        )

    val spacePadding2 = UnifiedDesignSystemTheme.spaces.padding_2_0
    val spacePadding1 = UnifiedDesignSystemTheme.spaces.padding_1_0
    val activeColor = UnifiedDesignSystemTheme.colors.tintPrimary
    val inactiveColor = UnifiedDesignSystemTheme.colors.borderEmphasisPrimary
    // remember without keys keeps the spacing from the first composition, so later theme changes
    // do not reach these values.
    val padding_2_0 = remember { spacePadding2 }
    val radius = remember { 6.dp }
    val padding_1_0 = remember { spacePadding1 }

    LazyColumn(
        modifier =
            modifier
                .width(22.dp)
                .testTag(tags.paginationContainer),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        items(count = totalPages, key = { it }) {
            val isActive = it == position
            PageIndicator(
                height = if (isActive) padding_2_0 else radius,
                radius = if (isActive) padding_1_0 else radius,
                color = if (isActive) activeColor else inactiveColor,
                index = it,
                totalPages = totalPages,
                showPlus = showPlus,
                tags = tags,
            )
        }
    }
}

@Composable
private fun PageIndicator(
    height: Dp,
    radius: Dp,
    color: Color,
    index: Int,
    totalPages: Int,
    showPlus: Boolean,
    tags: VerticalPaginationTestTags,
) {
    // All three animations share the same tween, so height, radius and color change together,
    // starting 80 ms after the target changes.
    val animatedHeight by
        animateDpAsState(
            targetValue = height,
            animationSpec = TweenSpec(delay = 80, easing = LinearOutSlowInEasing),
            label = StringLookup.lookup(17247),
        )
    val animatedRadius by
        animateDpAsState(
            targetValue = radius,
            animationSpec = TweenSpec(delay = 80, easing = LinearOutSlowInEasing),
            label = StringLookup.lookup(17248),
        )
    val animatedColor by
        animateColorAsState(
            targetValue = color,
            animationSpec = TweenSpec(delay = 80, easing = LinearOutSlowInEasing),
            label = StringLookup.lookup(17249),
        )
    when {
        showPlus && index >= totalPages - 1 -> {
            if (index == totalPages - 1) {
                // When the position lands on the last index, the plus takes the active color.
                Box(
                    modifier =
                        Modifier
                            .testTag(tags.pageIndicatorPlus)
                            .width(UnifiedDesignSystemTheme.spaces.padding_1_0)
                            .height(UnifiedDesignSystemTheme.spaces.padding_1_0)
                            .clip(PlusShape())
                            .background(color = animatedColor)
                )
            }
        }

        else -> {
            Box(
                Modifier
                    .testTag(tags.pageIndicator + index)
                    .padding(bottom = UnifiedDesignSystemTheme.spaces.padding_0_5)
                    .width(6.dp)
                    .height(animatedHeight)
                    .drawBehind {
                        // The animated height is read while drawing, so the shape follows the
                        // animation frame by frame.
                        drawRoundRect(
                            color = animatedColor,
                            size = Size(6.dp.toPx(), animatedHeight.toPx()),
                            cornerRadius = CornerRadius(animatedRadius.toPx(), animatedRadius.toPx()),
                        )
                    }
            )
        }
    }
}

/**
 * totalPages must be above zero, because the modulo branches divide by it. With showPlus, the last
 * index belongs to the plus.
 */
public fun determinePagerPosition(
    currentPage: Int,
    totalPages: Int,
    numberOfItems: Int,
    showPlus: Boolean,
    onItemsRest: () -> Unit,
): Int =
    when {
        // With two indicators, the plus gets no special handling and currentPage is used as is.
        totalPages == 2 && currentPage < totalPages -> {
            // If the pager has two pages, the position configuration remains as a regular dynamic pager.
            currentPage
        }

        (showPlus && currentPage < totalPages - 2) || (!showPlus && (currentPage <= totalPages - 2)) -> {
            // Pages before the last indicators are positioned dynamically based on the current page displayed.
            currentPage % totalPages
        }

        // With 5 indicators and 10 items, pages 3 to 8 map to index 3 when showPlus is set.
        // Without it, pages 4 to 8 map to index 4.
        numberOfItems > totalPages && totalPages - 2 <= currentPage && currentPage < numberOfItems - 1 -> {
            // When numberOfItems is greater than totalPages and the current page lies between the
            // second-to-last indicator and the final item, behavior aligns with the plus carousel,
            // where the second-to-last dot is highlighted.
            if (showPlus) {
                totalPages - 2
            } else {
                // Without a plus indicator, the last dot is highlighted instead.
                totalPages - 1
            }
        }

        // In the same example, page 9 maps to index 4, which is the plus when showPlus is set.
        numberOfItems > totalPages && currentPage == numberOfItems - 1 -> {
            // When numberOfItems is greater than totalPages and the current page is the final item,
            // the position is set to the last element.
            // Applies to both plus and non-plus options.
            totalPages - 1
        }

        else -> {
            // Otherwise the position wraps around totalPages; the callback is only notified
            // when there are more items than indicators.
            if (numberOfItems > totalPages) {
                // This is reached when currentPage is at least numberOfItems, since every other
                // page of a longer list is handled above.
                onItemsRest()
            }
            // With 5 indicators and 5 items, pages 3 and 4 reach this branch and map to
            // themselves, with no callback.
            currentPage % totalPages
        }
    }
