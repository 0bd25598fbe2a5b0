package com.garmeren.mobrix.design.charts.legend

import androidx.compose.ui.graphics.Color

/**
 * Data class representing a legend entry.
 *
 * @param label The label text
 * @param color The color indicator
 * @param value The value text (optional)
 */
data class LegendData(
    val label: String,
    val color: Color,
    val value: String? = null,
    val selected: Boolean = true,
)
