/*
 * One bar, an x position with stacked y values, each paired with a colour.
 */
package com.garmeren.mobrix.design.charts.barstackedchart.model

import androidx.compose.ui.graphics.Color

@ConsistentCopyVisibility
data class BarStackedChartEntry internal constructor(
    val xPoint: Float,
    val yPoints: List<Float>,
    val colors: List<Color>,
) {

    /**
     * Public callers give only values; every colour starts transparent.
     */
    constructor(
        xPoint: Float, yPoints: List<Float>,
    ) : this(xPoint, yPoints, yPoints.map { Color.Transparent })
}
