/*
 * Changes how a touch is matched to a bar in an MPAndroidChart bar chart, depending on how many
 * data sets the chart holds.
 */
package com.garmeren.mobrix.design.charts.barchart

import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.highlight.BarHighlighter

class BarChartHighlighter(
    chart: BarChart
) : BarHighlighter(chart) {

    override fun getDistance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
        // With several data sets, the parent bar highlighter's distance is kept; a single data set
        // uses straight-line distance over x and y.
        return if (data.dataSets.size > 1) {
            super.getDistance(x1, y1, x2, y2)
        } else {
            hypot(x1, y1, x2, y2)
        }
    }
}
