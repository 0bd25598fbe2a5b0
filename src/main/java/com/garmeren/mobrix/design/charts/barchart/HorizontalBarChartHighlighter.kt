package com.garmeren.mobrix.design.charts.barchart

import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.highlight.HorizontalBarHighlighter

class HorizontalBarChartHighlighter(chart: BarChart) : HorizontalBarHighlighter(chart) {
    /**
     * Distance used to pick the highlighted bar; the base rule applies only with two or more data
     * sets.
     */
    override fun getDistance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
        // With a single data set the plain distance between both points is used
        return if (data.dataSets.size > 1) super.getDistance(x1, y1, x2, y2) else hypot(x1, y1, x2, y2)
    }
}
