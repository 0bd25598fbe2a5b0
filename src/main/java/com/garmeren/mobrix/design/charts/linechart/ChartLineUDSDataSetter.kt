/*
 * Holds the settings needed to update an existing ChartLineUDSChart and, when invoked with one,
 * forwards that chart and the settings to setChartData. It carries the same data, axes, colors,
 * selection callback and per-x highlight map as ChartLineUDSContextFactory, passes getMaxMin
 * again, and has no labelMaxMin or number-format provider.
 */
package com.garmeren.mobrix.design.charts.linechart

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.highlight.Highlight
import com.garmeren.mobrix.design.charts.linechart.models.ChartEntry
import com.garmeren.mobrix.design.charts.linechart.models.HorizontalAxis
import com.garmeren.mobrix.design.charts.linechart.models.VerticalAxis

/**
 * Applies the current data and styling to the chart.
 */
@Suppress("LongParameterList")
internal class ChartLineUDSDataSetter(
    private val horizontalAxis: HorizontalAxis,
    private val verticalAxisLeft: VerticalAxis,
    private val verticalAxisRight: VerticalAxis,
    private val data: CombinedData,
    private val horizontalAxisColor: Long,
    private val horizontalAxisLabelColor: Long,
    private val verticalAxisLeftColor: Color,
    private val verticalAxisLeftLabelColor: Color,
    private val verticalAxisRightColor: Color,
    private val verticalAxisRightLabelColor: Color,
    private val onChartValueSelectedPerDataSetIndex: (List<Pair<Int, ChartEntry>>) -> Unit,
    private val enableInteractions: Boolean,
    private val dataPerXValue: Map<Float, List<Highlight>>,
    private val getMaxMin: () -> List<LineMaxMin?>,
    private val shouldAnimateYDelegate: MutableState<Boolean>
) : (ChartLineUDSChart) -> Unit {
    /**
     * The animation flag is read from the state on each call, so the next update sees a later
     * change to shouldAnimateYDelegate without needing a new setter.
     */
    override fun invoke(chart: ChartLineUDSChart) {
        setChartData(
            chart,
            horizontalAxis,
            verticalAxisLeft,
            verticalAxisRight,
            data,
            horizontalAxisColor,
            horizontalAxisLabelColor,
            verticalAxisLeftColor,
            verticalAxisLeftLabelColor,
            verticalAxisRightColor,
            verticalAxisRightLabelColor,
            onChartValueSelectedPerDataSetIndex,
            enableInteractions,
            dataPerXValue,
            getMaxMin,
            shouldAnimateYDelegate.value
        )
    }
}
