package com.garmeren.mobrix.design.bars

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.testTag
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.ContentDecoration
import strings.StringLookup

/**
 * @param modifier Changing the look and appearance of a navigation bar.
 * @param applyInsets Whether insets are applied to the navigation bar.
 * @param titleBar Specifies the content in the title area of the Navigation bar.
 * @param leftAction Left action of the navigation bar.
 * @param rightAction Right action of the navigation bar.
 * @param subHeader Displays the subview header below the navigation bar.
 * @param surface Describes the styling of the navigation bar's surface.
 * @param isLargeTitle Whether a text title is also shown as a large title between the bar and the sub header.
 * @param scrollState Scroll state used to collapse the large title while scrolling.
 * @param testTags Describe test tags for internal content.
 * @param isScrollingBelowTop Is the content scrolling below top. It can be used in combination with [StickySurface].
 */
public data class NavigationBarUDS(
    val modifier: Modifier = Modifier,
    val applyInsets: Boolean = true,
    val titleBar: BarTitle? = null,
    val leftAction: BarAction? = null,
    val rightAction: BarAction? = null,
    val subHeader: (@Composable () -> Unit)? = null,
    val surface: StickySurface = StickySurface.default(),
    val isLargeTitle: Boolean = false,
    val scrollState: ScrollState? = null,
    val testTags: NavigationBarUDSTestTags = NavigationBarUDSTestTags(),
    val isScrollingBelowTop: Boolean = false,
) : TopAppbar {

    /**
     * The background depends on whether content is scrolled below the top edge.
     */
    @Composable
    override fun backgroundColor(): Color = surface.color(isScrollingBelowTop = isScrollingBelowTop)

    override fun isDarkIcons(): Boolean? = surface.isDarkIcons(isScrollingBelowTop = isScrollingBelowTop)

    override fun content(): @Composable () -> Unit =
        {
            NavigationBarContainer(
                surface = surface,
                applyInsets = applyInsets,
                tags = testTags,
                modifier = modifier,
                state = scrollState,
                isScrollingBelowTop = isScrollingBelowTop,
                subHeader = subHeader,
                isLargeTitle = isLargeTitle,
                title = titleBar,
                leftAction = leftAction,
                rightAction = rightAction,
            )
        }

    @Composable
    internal fun NavigationBarContainer(
        surface: StickySurface,
        applyInsets: Boolean,
        tags: NavigationBarUDSTestTags,
        modifier: Modifier = Modifier,
        state: ScrollState?,
        isScrollingBelowTop: Boolean,
        subHeader: (@Composable () -> Unit)?,
        isLargeTitle: Boolean = false,
        title: BarTitle?,
        leftAction: BarAction?,
        rightAction: BarAction?,
    ) {
        val toolbarTags =
            BaseToolbarUDSTestTags(
                title = tags.title,
                middleIcon = tags.middleIcon,
                leftAction = tags.leftAction,
                rightAction = tags.rightAction,
            )
        // Bar styling is applied first, and the caller's modifier is chained after it.
        val modifier =
            Modifier
                .navigationBarModifier(
                    surface = surface,
                    isScrollingBelowTop = isScrollingBelowTop,
                    applyInsets = applyInsets,
                    tags = tags,
                )
                .then(modifier)
        // These values act only as layoutIds that pair each child below with its placeable; the
        // child modifiers must use the same values.
        val titleId = StringLookup.get(66599)
        val leftActionId = StringLookup.get(66600)
        val rightActionId = StringLookup.get(66601)
        val contentLargeId = StringLookup.get(66602)
        val subheaderId = StringLookup.get(66603)
        val minHeight = UnifiedDesignSystemTheme.spaces.padding_7

        // The policy is rebuilt only when the scroll state, the minimum height or this bar
        // instance changes; everything else it reads is captured at that point.
        val policy =
            remember(state, minHeight, this) {
                MeasurePolicy { measurables, constraints ->
                    val rightActionPlaceable =
                        measurables.firstOrNull { it.layoutId == rightActionId }?.let {
                            // Each action may take at most half the width, so both fit side by
                            // side.
                            it.measure(constraints.copy(maxWidth = constraints.maxWidth / 2))
                        }
                    val leftActionPlaceable =
                        measurables.firstOrNull { it.layoutId == leftActionId }?.let {
                            it.measure(constraints.copy(maxWidth = constraints.maxWidth / 2))
                        }
                    val maxActionWidth = maxOf(rightActionPlaceable?.width ?: 0, leftActionPlaceable?.width ?: 0)
                    val titlePlaceable =
                        measurables.firstOrNull { it.layoutId == titleId }?.let {
                            // Both sides reserve the width of the wider action, so the title stays
                            // centered. With maxWidth 360 and actions of 48 and 64, the title gets
                            // at most 232 and starts at x = 64. Each action is at most half the
                            // width, so this is never negative.
                            it.measure(constraints.copy(maxWidth = constraints.maxWidth - maxActionWidth * 2))
                        }
                    val contentLargePlaceable =
                        measurables.firstOrNull { it.layoutId == contentLargeId }?.let {
                            it.measure(constraints)
                        }
                    // first throws when no child carries subheaderId; the Box below is always
                    // emitted, even with a null subHeader, so this lookup always finds a child.
                    val subheaderPlaceable = measurables.first { it.layoutId == subheaderId }.measure(constraints)
                    val contentLargeOffset =
                        derivedStateOf {
                            // Visible height of the large title: its height minus the scroll
                            // position, never below 0. For a 120px title, scroll 30 gives 90 and
                            // scroll 200 gives 0. Without a large title it is 0.
                            maxOf(0, (contentLargePlaceable?.let { it.height - (state?.value ?: 0) } ?: 0))
                        }
                    val contentLargeHeight = (contentLargePlaceable?.height ?: 0)
                    // Fraction of the large title still visible, from 0 to 1; 90 / 120 gives 0.75.
                    // Without a large title this is 0 / 0, which is NaN.
                    val opacity = contentLargeOffset.value.toFloat() / contentLargeHeight
                    val minHeightPx = minHeight.toPx().toInt()
                    // Bar row height: the tallest of the actions, the title and the minimum height
                    val spacerHeight =
                        listOfNotNull(
                            leftActionPlaceable?.height,
                            rightActionPlaceable?.height,
                            titlePlaceable?.height,
                            minHeightPx,
                        ).maxOrNull() ?: minHeightPx

                    // The layout shrinks as the large title scrolls away, down to the bar row plus
                    // the sub header.
                    val layoutHeight = contentLargeOffset.value + spacerHeight + subheaderPlaceable.height

                    layout(constraints.maxWidth, layoutHeight) {
                        leftActionPlaceable?.let { placeable ->
                            placeable.place(
                                x = 0,
                                y = placeable.paddingToCenterHorizontallyY(spacerHeight),
                            )
                        }
                        rightActionPlaceable?.let { placeable ->
                            placeable.place(
                                x = constraints.maxWidth - placeable.width,
                                y = placeable.paddingToCenterHorizontallyY(spacerHeight),
                            )
                        }
                        // The bar title is placed when there is no large title (NaN) or when part
                        // of the large title has scrolled away, fading in as the large title fades
                        // out.
                        if ((opacity.isNaN() || opacity < 1f) && titlePlaceable != null) {
                            titlePlaceable.placeWithLayer(
                                x = maxActionWidth,
                                y = titlePlaceable.paddingToCenterHorizontallyY(spacerHeight),
                            ) {
                                alpha = 1f - opacity
                            }
                        }
                        // At opacity 0 the large title is fully scrolled away and is not placed at
                        // all.
                        if (opacity > 0f && contentLargePlaceable != null) {
                            contentLargePlaceable.placeWithLayer(
                                x = 0,
                                y = spacerHeight - contentLargeHeight + contentLargeOffset.value,
                            ) {
                                alpha = opacity
                            }
                        }
                        // The sub header follows directly below the still visible part of the
                        // large title.
                        subheaderPlaceable.place(
                            x = 0,
                            y = contentLargeOffset.value + spacerHeight,
                        )
                    }
                }
            }
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Layout(
                content = {
                    if (title != null) {
                        AppBarTitleContent(
                            title = title,
                            modifier = Modifier
                                .layoutId(titleId)
                                .fillMaxWidth(),
                            tags = toolbarTags,
                            colorMode = surface.colorMode,
                        )
                    }
                    if (leftAction != null) {
                        AppBarActionContent(
                            action = leftAction,
                            modifier = Modifier.layoutId(leftActionId),
                            iconColor = leftAction.color() ?: (this@NavigationBarUDS.surface.colorMode.actionColor()),
                            test = toolbarTags.leftAction,
                            borderColor = this@NavigationBarUDS.surface.getBadgeBorderColor(
                                isScrollingBelowTop = isScrollingBelowTop,
                            ),
                        )
                    }
                    if (rightAction != null) {
                        AppBarActionContent(
                            action = rightAction,
                            modifier = Modifier.layoutId(rightActionId),
                            iconColor = rightAction.color() ?: (this@NavigationBarUDS.surface.colorMode.actionColor()),
                            test = toolbarTags.rightAction,
                            borderColor = this@NavigationBarUDS.surface.getBadgeBorderColor(
                                isScrollingBelowTop = isScrollingBelowTop,
                            ),
                        )
                    }
                    if (isLargeTitle && (title is BarTitle.TextBarTitle || title is BarTitle.TextBarTitleAnnotated)) {
                        LargeTitle(
                            title = title,
                            modifier = Modifier.layoutId(contentLargeId),
                            tags = tags,
                            mode = surface.colorMode,
                        )
                    }
                    Box(
                        modifier = Modifier.layoutId(subheaderId),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        // The Box is emitted even when subHeader is null, which keeps the measure
                        // policy's required subheader child present.
                        subHeader?.invoke()
                    }
                },
                measurePolicy = policy,
            )
        }
    }

    /**
     * Vertical offset that centers this [Placeable] within [height].
     */
    private fun Placeable.paddingToCenterHorizontallyY(height: Int): Int = (height - this.height) / 2

    @Composable
    private fun LargeTitle(
        title: BarTitle?,
        modifier: Modifier,
        tags: NavigationBarUDSTestTags,
        mode: ColorMode,
    ) {
        // For any other title kind nothing is drawn.
        if (title is BarTitle.TextBarTitle || title is BarTitle.TextBarTitleAnnotated) {
            ContentDecoration(
                if (surface.colorMode == ColorMode.LIGHT) {
                    UnifiedDesignSystemTheme.colors.surfaceLight
                } else {
                    UnifiedDesignSystemTheme.colors.tintPrimary
                },
                UnifiedDesignSystemTheme.typography.headline4,
            ) {
                val modifier =
                    modifier
                        .padding(
                            start = UnifiedDesignSystemTheme.spaces.padding_2_0,
                            top = UnifiedDesignSystemTheme.spaces.padding_2_5,
                            end = UnifiedDesignSystemTheme.spaces.padding_2_0,
                            bottom = UnifiedDesignSystemTheme.spaces.padding_1_5,
                        ).testTag(tags.largeTitle)
                if (title is BarTitle.TextBarTitle) {
                    Text(
                        text = title.text,
                        modifier = modifier,
                        color = title.color(surface.colorMode),
                    )
                } else if (title is BarTitle.TextBarTitleAnnotated) {
                    Text(
                        text = title.annotatedString,
                        modifier = modifier,
                        color = title.color(mode),
                    )
                }
            }
        }
    }
}
