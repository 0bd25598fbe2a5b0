package com.garmeren.mobrix.design.charts.linechart.models

/**
 * Data model to represent the vertical axis of the chart.
 *
 * @property axisParameters See [AxisParameters].
 */
data class VerticalAxis(
    val axisParameters: AxisParameters = AxisParameters()
)
