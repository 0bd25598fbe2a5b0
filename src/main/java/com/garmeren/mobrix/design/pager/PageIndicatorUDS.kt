package com.garmeren.mobrix.design.pager

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * Page indicator following a [PagerState]: one dot per page, the current page's dot drawn wider
 * in the action colour. The page count and the state go by several names across callers.
 */
@Composable
fun PageIndicatorUDS(
    pageCount: Int = 0,
    pagerState: PagerState? = null,
    modifier: Modifier = Modifier,
    numberOfPages: Int? = null,
    pagesTotal: Int? = null,
    state: PagerState? = null,
    pageState: PagerState? = null,
    enableIndicatorInfoPopup: Boolean = false,
    showIndicators: Boolean = true,
    tags: PageIndicatorUDSTestTag = PageIndicatorUDSTestTag(),
) {
    if (!showIndicators) return
    val pager = pagerState ?: state ?: pageState
    PageIndicatorUDS(
        pageCount = numberOfPages ?: pagesTotal ?: pageCount,
        currentPage = pager?.currentPage ?: 0,
        modifier = modifier,
        tags = tags,
    )
}

/**
 * Page indicator for a known current page.
 */
@Composable
fun PageIndicatorUDS(
    pageCount: Int,
    currentPage: Int,
    modifier: Modifier = Modifier,
    showIndicators: Boolean = true,
    tags: PageIndicatorUDSTestTag = PageIndicatorUDSTestTag(),
) {
    if (pageCount <= 0 || !showIndicators) return
    Row(
        modifier = modifier
            .testTag(tags.container)
            .padding(vertical = UnifiedDesignSystemTheme.spaces.padding_1_0)
            .semantics { contentDescription = "${currentPage + 1}/$pageCount" },
        horizontalArrangement = Arrangement.spacedBy(UnifiedDesignSystemTheme.spaces.padding_0_5),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        repeat(pageCount) { index ->
            val selected = index == currentPage
            val width = animateDpAsState(if (selected) 16.dp else 6.dp).value
            val color = animateColorAsState(
                if (selected) UnifiedDesignSystemTheme.colors.tintAction
                else UnifiedDesignSystemTheme.colors.borderRegularPrimary
            ).value
            Box(
                modifier = Modifier
                    .testTag(tags.indicator)
                    .size(width = width, height = 6.dp)
                    .background(color, CircleShape),
            )
        }
    }
}
