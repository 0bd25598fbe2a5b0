/*
 * Draws a top app bar with a segmented tab control in the middle and optional icon actions at the
 * start and end. The data class holds the settings, and content() returns a composable lambda that
 * places all three in one full-width Box. The surface and the isScrollingBelowTop flag set the
 * background color and the badge border color.
 */
package com.garmeren.mobrix.design.bars

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * selectedTab is the index passed to SegmentedTabUDS, and onTabClicked is passed to it unchanged,
 * so null gives the tabs no click handler.
 */
data class NavigationBarUDSSegmentedTabs(
    val tabs: List<TabUDS>,
    val modifier: Modifier = Modifier,
    val selectedTab: Int = 0,
    val leftAction: BarAction.IconBarAction? = null,
    val rightAction: BarAction.IconBarAction? = null,
    val applyInsets: Boolean = true,
    val surface: StickySurface = StickySurface.default(),
    val testTags: NavigationBarUDSTestTags = NavigationBarUDSTestTags(),
    val segmentedTabUDSTestTags: SegmentedTabUDSTestTags = SegmentedTabUDSTestTags(),
    val isScrollingBelowTop: Boolean = false,
    val onTabClicked: ((Int) -> Unit)? = null
) : TopAppbar {
    @Composable
    override fun backgroundColor() = surface.color(isScrollingBelowTop)

    /**
     * The shared bar modifier comes first and the caller's modifier is chained after it, so the
     * caller's settings apply on top of it; fillMaxWidth comes last.
     */
    override fun content(): (@Composable () -> Unit) = {
        Box(
            modifier = Modifier
                .navigationBarModifier(surface, isScrollingBelowTop, applyInsets, testTags)
                .then(modifier)
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            // A null action draws nothing; an action that returns no color of its own uses the
            // action color of the surface's color mode.
            leftAction?.let {
                AppBarActionContent(
                    it,
                    Modifier.align(Alignment.CenterStart)
                        .padding(
                            vertical = UnifiedDesignSystemTheme.spaces.padding_0_75
                        ),
                    it.color() ?: surface.colorMode.actionColor(),
                    testTags.leftAction,
                    surface.getBadgeBorderColor(isScrollingBelowTop)
                )
            }
            // Box children overlap, so the horizontal padding keeps the centered tabs away from
            // both edges, where the actions are aligned.
            SegmentedTabUDS(
                tabs,
                false,
                Modifier.align(Alignment.Center)
                    .padding(
                        horizontal = UnifiedDesignSystemTheme.spaces.padding_9
                    ),
                selectedTab,
                segmentedTabUDSTestTags,
                onTabClicked
            )

            // Places the right action at the end edge, with the same vertical padding and color
            // fallback as the left action.
            rightAction?.let {
                AppBarActionContent(
                    it,
                    Modifier.align(Alignment.CenterEnd)
                        .padding(
                            vertical = UnifiedDesignSystemTheme.spaces.padding_0_75
                        ),
                    it.color() ?: surface.colorMode.actionColor(),
                    testTags.rightAction,
                    surface.getBadgeBorderColor(isScrollingBelowTop)
                )
            }
        }
    }
}
