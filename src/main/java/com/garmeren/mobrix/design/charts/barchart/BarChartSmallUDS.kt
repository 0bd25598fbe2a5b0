/*
 * Draws a compact progress row with a right-aligned percent label beside a bar indicator, or a
 * message in their place when there is no data. BarChartSmallUDS switches on BarChartSmallState
 * and forwards to one of two private composables, passing the same modifier, optional width and
 * test tags, so each state uses the same container tag. Loading reuses the default layout with
 * skeleton and shimmer turned on.
 */
package com.garmeren.mobrix.design.charts.barchart

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.charts.barchartpositivenegative.BarChartIndicatorUDS
import com.garmeren.mobrix.design.theme.LocalSkeleton
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.shimmer
import com.garmeren.mobrix.design.util.textSkeleton

import ypncmcas.t

/**
 * Bar chart.
 *
 * @param state State
 * @param modifier Modifier
 * @param dp width
 * @param tag Tag
 */
@Composable
fun BarChartSmallUDS(
    state: BarChartSmallState,
    modifier: Modifier = Modifier,
    dp: Dp? = null,
    tag: BarChartSmallUDSTestTag = BarChartSmallUDSTestTag(),
) {
    // Loading passes no value or color, so the defaults 0f and Color.Unspecified sit under the
    // skeleton effects, while Empty hands over the whole state for its message and alignment.
    when (state) {
        is BarChartSmallState.Default -> BarChartSmallUDSDefault(
            modifier = modifier,
            progressValue = state.progressValue,
            progressColor = state.progressColor,
            dp = dp,
            tag = tag,
        )
        is BarChartSmallState.Loading -> BarChartSmallUDSDefault(
            modifier = modifier,
            isLoading = true,
            dp = dp,
            tag = tag,
        )
        is BarChartSmallState.Empty -> BarChartSmallUDSEmpty(
            modifier = modifier,
            empty = state,
            dp = dp,
            tag = tag,
        )
    }
}

/**
 * The label always takes 41.dp and the bar gets the rest of the Row, so rows stacked at the same
 * width line up.
 */
@Composable
private fun BarChartSmallUDSDefault(
    modifier: Modifier = Modifier,
    progressValue: Float = 0f,
    progressColor: Color = Color.Unspecified,
    isLoading: Boolean = false,
    dp: Dp? = null,
    tag: BarChartSmallUDSTestTag,
) {
    // A null dp becomes Dp.Unspecified, which leaves the width to the incoming constraints and the
    // caller's modifier.
    Row(
        modifier = modifier
            .width(dp ?: Dp.Unspecified)
            .testTag(tag.container),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The label is progressValue times 100 truncated by toInt, so 0.25f shows 25 and 1f shows
        // 100, followed by the string from t.a(40965). End alignment keeps the digits against the
        // bar, and textSkeleton sizes its placeholder from the same overline1 style.
        Text(
            modifier = Modifier
                .width(41.dp)
                .textSkeleton(
                    style = UnifiedDesignSystemTheme.typography.overline1,
                    visible = isLoading,
                )
                .testTag(tag.value),
            text = "${(progressValue*100).toInt()}${t.a(40965)}",
            color = UnifiedDesignSystemTheme.colors.tintPrimary,
            textAlign = TextAlign.End,
            style = UnifiedDesignSystemTheme.typography.overline1,
        )
        Spacer(Modifier.width(UnifiedDesignSystemTheme.spaces.padding_1_0))
        // Row measures this after the label and spacer, so fillMaxWidth only fills the leftover
        // width. Height and vertical padding are both padding_1_0, which makes this part three
        // times that spacing tall.
        BarChartIndicatorUDS(
            progress = progressValue,
            color = progressColor,
            modifier = Modifier
                .padding(vertical = UnifiedDesignSystemTheme.spaces.padding_1_0)
                .fillMaxWidth()
                .shimmer(
                    visible = isLoading,
                    shape = RectangleShape,
                    shimmerContentDescription = LocalSkeleton.current.contentDescription.getString(),
                ),
            height = UnifiedDesignSystemTheme.spaces.padding_1_0,
            backgroundColor = Color.Transparent,
        )
    }
}

@Composable
private fun BarChartSmallUDSEmpty(
    modifier: Modifier = Modifier,
    empty: BarChartSmallState.Empty,
    dp: Dp?,
    tag: BarChartSmallUDSTestTag,
) {
    // The state's alignment sets both where the box places the text and how its lines are aligned.
    Box(
        modifier = modifier
            .width(dp ?: Dp.Unspecified)
            .testTag(tag.container),
        contentAlignment = empty.alignment.contentAlignment,
    ) {
        // Long messages stop at two lines and end in an ellipsis, which keeps the empty row short.
        Text(
            text = empty.message,
            modifier = Modifier
                .testTag(tag.emptyMessage),
            color = UnifiedDesignSystemTheme.colors.tintTertiary,
            textAlign = empty.alignment.textAlign,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = UnifiedDesignSystemTheme.typography.caption1Tight,
        )
    }
}

/**
 * Shows full and partial progress, an empty message and loading, all at 138.dp wide.
 */
@Composable
internal fun BarChartSmallUDSExample() {
    Column(
        modifier = Modifier.padding(UnifiedDesignSystemTheme.spaces.padding_2_0),
        verticalArrangement = Arrangement.spacedBy(UnifiedDesignSystemTheme.spaces.padding_2_0),
        horizontalAlignment = Alignment.Start,
    ) {
        BarChartSmallUDS(
            state = BarChartSmallState.Default(
                progressValue = 1f,
                progressColor = UnifiedDesignSystemTheme.colors.solidSuccess,
            ),
            dp = 138.dp,
        )
        BarChartSmallUDS(
            state = BarChartSmallState.Default(
                progressValue = 0.6f,
                progressColor = UnifiedDesignSystemTheme.colors.infographic.infographic01300,
            ),
            dp = 138.dp,
        )
        BarChartSmallUDS(
            state = BarChartSmallState.Empty(
                message = t.a(40981),
            ),
            dp = 138.dp,
        )
        BarChartSmallUDS(
            state = BarChartSmallState.Loading,
            dp = 138.dp,
        )
    }
}

/**
 * Wraps the example in UnifiedDesignSystemTheme, whose colors, typography and spacing the example
 * reads.
 */
@Preview
@Composable
fun BarChartSmallUDSPreview() {
    UnifiedDesignSystemTheme {
        BarChartSmallUDSExample()
    }
}
