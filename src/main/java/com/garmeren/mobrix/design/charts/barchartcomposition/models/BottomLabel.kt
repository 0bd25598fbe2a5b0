package com.garmeren.mobrix.design.charts.barchartcomposition.models

/**
 * Bottom chart label definition.
 *
 * @property label The text description to display.
 * @property alignment The alignment of bottom label.
 */
data class BottomLabel(
    val label: String,
    val alignment: BottomLabelAlignment = BottomLabelAlignment.Center,
)
