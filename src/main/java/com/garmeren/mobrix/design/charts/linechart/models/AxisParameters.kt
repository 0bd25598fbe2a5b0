/*
 * Holds the display settings for one chart axis: labels, grid and axis-line toggles, colours,
 * label font and size, entry count and optional min and max bounds. Only labelColor can change
 * after construction.
 */
package com.garmeren.mobrix.design.charts.linechart.models

import androidx.compose.ui.graphics.Color
import com.garmeren.mobrix.design.R

data class AxisParameters(
    val labels: Labels = Labels.DefaultLabels,
    val showGrid: Boolean = true,
    val showAxisLine: Boolean = true,
    val axisColor: Color = Color.Unspecified,
    val numberOfEntriesToShow: Int = 0,
    var labelColor: Color = Color.Unspecified,
    val labelFont: Int = R.font.amalia_regular,
    val labelTextSize: Float = 12f,
    val min: Float? = null,
    val max: Float? = null
)
