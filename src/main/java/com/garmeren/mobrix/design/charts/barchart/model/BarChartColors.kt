package com.garmeren.mobrix.design.charts.barchart.model

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.garmeren.mobrix.design.theme.GroupedColors

/**
 * Color coding of the bar chart.
 */
sealed class BarChartColors {
    /**
     * Default colors from the first vertical color group, without its first color.
     *
     * @see [com.garmeren.mobrix.design.theme.GroupedColors]
     */
    data object Default : BarChartColors()

    /**
     * Custom color configuration.
     */
    data class Custom(val colors: List<Color>) : BarChartColors()

    /**
     * Internal function serving the purpose to return the correct color matching to the given indices.
     *
     * @param defaultIndex only relevant for default coloring
     * @param customIndex only relevant for custom coloring
     */
    @Composable
    internal fun color(defaultIndex: Int, customIndex: Int): Color {
        /**
         * Only the index that matches the active variant is used, and the other one is ignored.
         */
        val index = when (this) {
            is Default -> defaultIndex
            is Custom -> customIndex
        }
        /**
         * The index wraps around the palette, so index 7 with 5 colors picks color 2. An empty
         * Custom list throws on modulo by zero, and a negative index gives a negative remainder.
         */
        return colors()[index % colors().size]
    }

    /**
     * Internal function serving the purpose to return the available colors.
     */
    @Composable
    internal fun colors(): List<Color> = when (this) {
        is Default -> GroupedColors.VerticalGrouping.Group01.colors.drop(1)
        is Custom -> colors
    }
}
