/*
 * Describes how a bar chart axis is drawn, as a sealed hierarchy whose two variants share axis
 * line, grid, label and min/max range settings; only the horizontal variant adds a maximum visible
 * range and a position, which is bottom by default.
 */
package com.garmeren.mobrix.design.charts.barchart.model

import com.github.mikephil.charting.formatter.ValueFormatter

sealed class AxisConfiguration {
    abstract val drawAxisLine: Boolean
    /**
     * Nullable here, yet both variants override it with a non-null Boolean.
     */
    abstract val showGridLines: Boolean?
    abstract val labelCount: Int?
    abstract val labelFormatter: ValueFormatter?
    abstract val axisMinimum: Float?
    abstract val axisMaximum: Float?

    data class Horizontal(
        override val drawAxisLine: Boolean = true,
        override val showGridLines: Boolean = false,
        override val labelCount: Int? = null,
        override val labelFormatter: ValueFormatter? = null,
        override val axisMinimum: Float? = null,
        override val axisMaximum: Float? = null,
        val maximumVisibleRange: Float? = null,
        val position: XAxisPosition = XAxisPosition.Bottom
    ) : AxisConfiguration()

    /**
     * Its defaults invert the horizontal ones: no axis line, but grid lines shown.
     */
    data class Vertical(
        override val drawAxisLine: Boolean = false,
        override val showGridLines: Boolean = true,
        override val labelCount: Int? = null,
        override val labelFormatter: ValueFormatter? = null,
        override val axisMinimum: Float? = null,
        override val axisMaximum: Float? = null
    ) : AxisConfiguration()
}
