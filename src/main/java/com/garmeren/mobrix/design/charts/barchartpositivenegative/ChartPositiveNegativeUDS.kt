/*
 * Draws a labeled comparison chart as a column of three rows: optional top-left and top-right
 * labels, a pair of bars meeting at a small center gap, and optional label/value pairs under each
 * bar. The negative ratio feeds a danger-colored bar composed under a forced right-to-left
 * direction, while the positive ratio feeds a success-colored bar in the ambient direction, so the
 * two bars mirror each other. The container and every text carry a test tag from the tags object,
 * and colors, spacing and type come from UnifiedDesignSystemTheme.
 */
package com.garmeren.mobrix.design.charts.barchartpositivenegative

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.charts.style.ChartLabelStyle
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import ypncmcas.t

/**
 * A bar chart component that displays positive and negative values.
 * Provides configurable labels and values.
 * Uses RTL layout for correct display of negative values.
 *
 * @param modifier [Modifier] to be applied to each bar indicator
 * @param topLeftLabel Label shown in the top-left corner
 * @param topRightLabel Label shown in the top-right corner
 * @param bottomLeftLabel Label shown below the top-left corner
 * @param bottomLeftValue Value shown below the top-left corner
 * @param bottomRightLabel Label shown below the top-right corner
 * @param bottomRightValue Value shown below the top-right corner
 * @param negativeValue Ratio from 0.0 to 1.0 for the negative bar
 * @param positiveValue Ratio from 0.0 to 1.0 for the positive bar
 * @param topLeftStyle Style for the top-left label
 * @param topRightStyle Style for the top-right label
 * @param tags Test tags applied to the chart and its texts
 */
@Composable
fun ChartPositiveNegativeUDS(
    modifier: Modifier = Modifier,
    topLeftLabel: String? = null,
    topRightLabel: String? = null,
    bottomLeftLabel: String? = null,
    bottomLeftValue: String? = null,
    bottomRightLabel: String? = null,
    bottomRightValue: String? = null,
    negativeValue: Float,
    positiveValue: Float,
    topLeftStyle: ChartLabelStyle = ChartLabelStyle.DEFAULT,
    topRightStyle: ChartLabelStyle = ChartLabelStyle.MEDIUM,
    tags: ChartPositiveNegativeUDSTestTags = ChartPositiveNegativeUDSTestTags(),
) {
    // The caller's modifier is not applied here but to each bar, so sizing or decorating the whole
    // chart is done by the parent.
    Column(
        modifier = Modifier.testTag(tags.chartContainer),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // A null label emits nothing, so the other label's weight takes the whole row; with
            // both present each gets half the width.
            if (null != topLeftLabel) {
                Text(
                    text = topLeftLabel,
                    modifier = Modifier
                        .weight(1f)
                        .testTag(tags.topLeftLabel),
                    color = topLeftStyle.color,
                    textAlign = TextAlign.Start,
                    style = topLeftStyle.style,
                )
            }
            // TextAlign.End keeps this label flush with the right edge whether it shares the row
            // or fills it alone.
            if (null != topRightLabel) {
                Text(
                    text = topRightLabel,
                    modifier = Modifier
                        .weight(1f)
                        .testTag(tags.topRightLabel),
                    color = topRightStyle.color,
                    textAlign = TextAlign.End,
                    style = topRightStyle.style,
                )
            }
        }

        // The theme's vertical padding separates the bars from both text rows.
        Row(
            modifier = Modifier.padding(
                vertical = UnifiedDesignSystemTheme.spaces.padding_1_0,
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The direction override reaches only the indicator inside it, not the surrounding
            // Row, so the bar order is unchanged while this indicator lays out from the right side
            // toward the center gap. CompositionLocalProvider adds no layout node, so the weight
            // below still applies to this Row.
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
                BarChartIndicatorUDS(
                    modifier = modifier
                        .weight(1f)
                        .fillMaxWidth(),
                    progress = negativeValue,
                    color = UnifiedDesignSystemTheme.colors.solidDanger,
                )
            }
            // Weighted children share the width left after this fixed gap; in a 300dp row each bar
            // gets (300 - 4) / 2 = 148dp.
            Spacer(Modifier.size(4.dp))
            // No range check is done here; positiveValue, like negativeValue, is passed to the
            // indicator as given.
            BarChartIndicatorUDS(
                modifier = modifier
                    .weight(1f)
                    .fillMaxWidth(),
                progress = positiveValue,
                color = UnifiedDesignSystemTheme.colors.solidSuccess,
            )
        }

        // Two equally weighted halves keep each label/value pair under its own bar regardless of
        // text length.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // The label and value sit side by side with no spacing between them.
                if (null != bottomLeftLabel) {
                    Text(
                        text = bottomLeftLabel,
                        modifier = Modifier.testTag(tags.bottomLeftLabel),
                        color = UnifiedDesignSystemTheme.colors.tintSecondary,
                        style = UnifiedDesignSystemTheme.typography.caption1,
                    )
                }
                // Colored with solidDanger so the value matches the negative bar above it.
                if (null != bottomLeftValue) {
                    Text(
                        text = bottomLeftValue,
                        modifier = Modifier.testTag(tags.bottomLeftValue),
                        color = UnifiedDesignSystemTheme.colors.solidDanger,
                        style = UnifiedDesignSystemTheme.typography.caption1Medium,
                    )
                }
            }
            // Arrangement.End pushes this pair to the right edge, mirroring the left half.
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top,
            ) {
                if (null != bottomRightLabel) {
                    Text(
                        text = bottomRightLabel,
                        modifier = Modifier.testTag(tags.bottomRightLabel),
                        color = UnifiedDesignSystemTheme.colors.tintSecondary,
                        style = UnifiedDesignSystemTheme.typography.caption1,
                    )
                }
                // Colored with solidSuccess to match the positive bar above it.
                if (null != bottomRightValue) {
                    Text(
                        text = bottomRightValue,
                        modifier = Modifier.testTag(tags.bottomRightValue),
                        color = UnifiedDesignSystemTheme.colors.solidSuccess,
                        style = UnifiedDesignSystemTheme.typography.caption1Medium,
                    )
                }
            }
        }
    }
}

/**
 * Fills all six text slots and fixes the ratios at 0.7 and 0.8 inside a padded column, exercising
 * every optional element at once.
 */
@Composable
internal fun ChartPositiveNegativeUDSExample() {
    Column(
        modifier = Modifier.padding(UnifiedDesignSystemTheme.spaces.padding_3),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        ChartPositiveNegativeUDS(
            topLeftLabel = t.a(10952),
            topRightLabel = t.a(10953),
            bottomLeftLabel = t.a(10954),
            bottomLeftValue = t.a(10955),
            bottomRightLabel = t.a(10956),
            bottomRightValue = t.a(10957),
            negativeValue = 0.7f,
            positiveValue = 0.8f,
        )
    }
}

/**
 * The theme wrapper is required because the chart reads its colors, spacing and typography from
 * UnifiedDesignSystemTheme.
 */
@Composable
fun PositiveNegativeBarChartUDSPreview() {
    UnifiedDesignSystemTheme {
        ChartPositiveNegativeUDSExample()
    }
}
