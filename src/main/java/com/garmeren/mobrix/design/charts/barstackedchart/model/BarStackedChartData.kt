/*
 * Holds the bars of a stacked chart with their colour scheme and width, classifies the sign of all
 * stacked values, and gives each value its colour; getChartEntries must run in composition.
 */
package com.garmeren.mobrix.design.charts.barstackedchart.model

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.Stable
import com.garmeren.mobrix.design.charts.barchart.model.BarDataType

data class BarStackedChartData(
    val entries: List<BarStackedChartEntry>,
    val colors: BarStackedChartColors = BarStackedChartColors.Default,
    val barWidth: Float = 0.75f,
) {

    @Stable
    internal val barDataType: BarDataType
        get() = when {
            // For example, values [2, -1] give PositiveNegative and [-1, -3] give Negative, while
            // all zeros or no entries fall through to Positive.
            entries.flatMap { it.yPoints }.any { it < 0 } && entries.flatMap { it.yPoints }
                .any { it > 0 } -> BarDataType.PositiveNegative
            entries.flatMap { it.yPoints }.any { it < 0 } -> BarDataType.Negative
            else -> BarDataType.Positive
        }

    @Composable
    internal fun getChartEntries(): List<BarStackedChartEntry> {
        // Colors are handed out in order across all stacked values of all entries
        var index = 0
        // Stack sizes [2, 3] are passed in, and one running index walks the flat result, so the
        // first bar takes colours 0–1 and the second 2–4.
        val colors = colors.colors(entries.map { it.yPoints.size })
        return entries.map {
            // Whatever colours the input entries carried are discarded and replaced.
            BarStackedChartEntry(
                it.xPoint,
                it.yPoints,
                it.yPoints.map { colors[index++] },
            )
        }
    }
}
