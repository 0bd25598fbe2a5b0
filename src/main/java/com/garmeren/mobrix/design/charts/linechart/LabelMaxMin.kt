package com.garmeren.mobrix.design.charts.linechart

import android.graphics.Typeface

/**
 * A data class representing the properties of a maximum and minimum label.
 *
 * @param backgroundColor The background color of the label.
 * @param backgroundAlpha The alpha value of the background color.
 * @param textSize The size of the text in the label.
 * @param typeface The typeface of the label text.
 */
internal data class LabelMaxMin(
    val backgroundColor: Int,
    val backgroundAlpha: Int,
    val textSize: Float,
    val typeface: Typeface?,
)
