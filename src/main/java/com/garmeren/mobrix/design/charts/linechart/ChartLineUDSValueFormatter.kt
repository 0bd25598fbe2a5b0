package com.garmeren.mobrix.design.charts.linechart

import com.github.mikephil.charting.formatter.ValueFormatter

/**
 * @suppress
 *
 * Formats chart values with the given label function.
 */
internal class ChartLineUDSValueFormatter(
    private val labelFor: (Float) -> String
) : ValueFormatter() {
    /**
     * All label text comes from labelFor, so ValueFormatter's default number formatting never
     * applies.
     */
    override fun getFormattedValue(value: Float): String = labelFor(value)
}
