/*
 * Extends the chart library's Highlight with a linked entry and y-axis dependency, also recording
 * which data index it belongs to.
 */
package com.garmeren.mobrix.design.charts.linechart

import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight

class AdditionalHighlight(
    x: Float,
    y: Float,
    dataSetIndex: Int,
    dataIndex: Int,
    val linkedEntry: Entry,
    val axisDep: YAxis.AxisDependency,
) : Highlight(x, y, dataSetIndex) {
    init {
        // The base constructor used takes no data index, so it is set here.
        dataIndex.also { super.setDataIndex(it) }
    }
}
