/*
 * Holds one bar's x position, y value and color; the public constructor makes the color
 * Transparent.
 */
package com.garmeren.mobrix.design.charts.barchart.model

import androidx.compose.ui.graphics.Color

data class BarChartEntry internal constructor(
    val x: Float,
    val y: Float,
    val color: Color
) {
    constructor(x: Float, y: Float) : this(x, y, Color.Transparent)
}
