package com.garmeren.mobrix.design.charts.linechart.models

/**
 * Used to select the position of the vertical axis.
 *
 * * values:
 * * * Left - vertical axis is shown on the left side of the chart.
 * * * Right - vertical axis is shown on the right side of the chart.
 */
enum class VerticalAxisPlacement {
    /**
     * A `when` over this enum must handle both placements.
     */
    Left, Right
}
