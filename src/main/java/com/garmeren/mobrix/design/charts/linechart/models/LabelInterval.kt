/*
 * Pairs label text with the closed Float range it covers, with both endpoints included.
 */
package com.garmeren.mobrix.design.charts.linechart.models

import androidx.compose.runtime.Immutable
import kotlin.ranges.ClosedFloatingPointRange

@Immutable
data class LabelInterval(
    val label: String,
    val value: ClosedFloatingPointRange<Float>,
)
