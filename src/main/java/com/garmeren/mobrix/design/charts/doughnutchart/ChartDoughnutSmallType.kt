/*
 * Small doughnut chart variants sharing a percentage, a fill colour and a two-line flag, which the
 * sealed hierarchy lets callers match exhaustively.
 */
package com.garmeren.mobrix.design.charts.doughnutchart

import androidx.compose.ui.graphics.Color

sealed class ChartDoughnutSmallType(
    open val percentage: Float,
    open val filledPercentageColor: Color,
    open val showTwoLines: Boolean,
) {
    /**
     * Empty fixes the percentage at 0, the colour at Unspecified and the layout at one line, so
     * only textToShow varies.
     */
    data class Empty(val textToShow: String) : ChartDoughnutSmallType(0f, Color.Unspecified, false)

    data class Loading(override val showTwoLines: Boolean) :
        ChartDoughnutSmallType(0f, Color.Unspecified, showTwoLines)

    data class Default(override val percentage: Float,
                       override val filledPercentageColor: Color,
                       override val showTwoLines: Boolean = true) :
        ChartDoughnutSmallType(percentage, filledPercentageColor, showTwoLines)
}
