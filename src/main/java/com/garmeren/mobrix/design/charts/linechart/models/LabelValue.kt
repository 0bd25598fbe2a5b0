/*
 * Pairs label text with the single Float value it marks.
 */
package com.garmeren.mobrix.design.charts.linechart.models

import androidx.compose.runtime.Immutable

@Immutable
data class LabelValue(
    val label: String,
    val value: Float,
)
