/*
 * Old chart segment model holding a numeric value with optional label and colour; the deprecation
 * replacement maps value to weight and label to value.
 */
package com.garmeren.mobrix.design.charts.barchartcomposition.models

import androidx.compose.ui.graphics.Color

@Deprecated(
    message = "This data class is deprecated. Use ChartCompositionSegment instead",
    ReplaceWith(
        "ChartCompositionSegment.Value(" +
                "weight = value," +
                "color = color," +
                "value = label," +
                ")"
    )
)
/**
 * Label and color default to null when omitted.
 */
data class SegmentItem(
    val value: Double,
    val label: String? = null,
    val color: Color? = null,
)
