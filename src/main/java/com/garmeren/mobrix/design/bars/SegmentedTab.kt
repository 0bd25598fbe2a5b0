/*
 * Draws a row of text tabs, each with an optional badge, and a thin underline under the selected
 * one, in either a fixed-width or a horizontally scrolling layout. The selected position is kept
 * in local state that starts from the caller's selectedIndex. A tap runs the tab's own handler,
 * then the optional onTabSelected callback, then moves the local selection. Both layouts share one
 * tab-content lambda and one indicator. The previews show a four-tab fixed row and a five-tab
 * scrollable row with a badge.
 */
package com.garmeren.mobrix.design.bars

import StringLookup.StringLookup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.AllThemesColumnUDS

/**
 * Composable to create a row of segmented tabs
 */
@Composable
fun SegmentedTabUDS(
    tabs: List<TabUDS>,
    scrollable: Boolean,
    modifier: Modifier = Modifier,
    selectedIndex: Int = 0,
    tags: SegmentedTabUDSTestTags = SegmentedTabUDSTestTags(),
    onTabSelected: ((Int) -> Unit)? = null,
) {
    // This local state hides the parameter of the same name and is keyed on it, so a new value
    // from the caller resets it. Taps still move it without waiting for the caller: if the caller
    // passes 1 and the user taps tab 3, tab 3 stays selected until the caller passes a different
    // value.
    var selectedIndex by remember(selectedIndex) { mutableIntStateOf(selectedIndex) }
    val tabContent: @Composable () -> Unit = {
        tabs.forEachIndexed { i, tab ->
            val tintColor = UnifiedDesignSystemTheme.colors.tintSecondary
            // Each tab gets the same test tag, so tests tell tabs apart by position or text. On a
            // tap, the tab's own onClick runs first, then onTabSelected with the tab's index, then
            // the selection moves.
            Tab(
                selected = i == selectedIndex,
                onClick = { tab.onClick(); onTabSelected?.invoke(i); selectedIndex = i },
                modifier = Modifier.testTag(tags.tab),
                text = {
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = tab.text,
                            modifier = Modifier.testTag(tags.tabTitle),
                            style = UnifiedDesignSystemTheme.typography.button,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                        // When a tab has no badge, neither the spacer nor a badge is drawn, so the
                        // label sits alone in the tab.
                        tab.badge
                            ?.let {
                                Spacer(modifier = Modifier.width(UnifiedDesignSystemTheme.spaces.padding_1_0))
                                it.Badge()
                            }
                    }
                },
                unselectedContentColor = tintColor
            )
        }
    }

    // The indicator looks up tabPositions[selectedIndex], so selectedIndex must lie between 0 and
    // tabs.size - 1, or the lookup fails.
    val indicator = @Composable { tabPositions: List<TabPosition> ->
        with(TabRowDefaults) {
            SecondaryIndicator(
                modifier = Modifier
                    .tabIndicatorOffset(tabPositions[selectedIndex])
                    .testTag(tags.indicator),
                color = UnifiedDesignSystemTheme.colors.tintAction,
                height = 2.dp
            )
        }
    }

    // The transparent container lets the parent's background show through, and the empty divider
    // lambdas below remove the default line under the row.
    val backgroundColor = Color.Transparent
    val contentColor = UnifiedDesignSystemTheme.colors.tintPrimary

    // The fixed row splits its width equally among the tabs, with padding on both sides. The
    // scrollable row has padding only at the start and no edge padding, so the first tab lines up
    // with that inset and the rest scroll out to the far edge.
    if (!scrollable) {
        TabRow(
            selectedTabIndex = selectedIndex,
            modifier = modifier
                .padding(horizontal = UnifiedDesignSystemTheme.spaces.padding_2_0)
                .testTag(tags.container),
            containerColor = backgroundColor,
            contentColor = contentColor,
            indicator = indicator,
            tabs = tabContent,
            divider = {}
        )
    } else {
        ScrollableTabRow(
            selectedTabIndex = selectedIndex,
            modifier = modifier
                .padding(start = UnifiedDesignSystemTheme.spaces.padding_2_0)
                .testTag(tags.container),
            containerColor = backgroundColor,
            contentColor = contentColor,
            edgePadding = 0.dp,
            indicator = indicator,
            tabs = tabContent,
            divider = {}
        )
    }

}

@Preview
@Composable
fun SegmentedTabUDSExamplePreview() {
    AllThemesColumnUDS { SegmentedTabUDSExample() }
}

@Preview
@Composable
internal fun SegmentedTabUDSExample() {
    Column {
        SegmentedTabUDS(
            tabs = (0..3).map {
                TabUDS(
                    onClick = {},
                    text = StringLookup.getString(100283).plus(it)
                )
            },
            scrollable = false,
            onTabSelected = {}
        )
        Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_0))
        SegmentedTabUDS(
            tabs = MutableList(5) {
                TabUDS(
                    onClick = {},
                    text = StringLookup.getString(100285).plus(it)
                )
            }.apply {
                // The third tab is replaced by a copy that carries a numeric badge, so the preview
                // shows the spacer and the badge; selectedIndex = 1 puts the underline under the
                // second tab.
                val index = 2
                set(
                    index, get(index).copy(
                        badge = SegmentedBadgeConfig.Number(2)
                    )
                )
            },
            scrollable = true,
            selectedIndex = 1,
            onTabSelected = {}
        )
    }
}
