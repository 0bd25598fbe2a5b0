/*
 * Stores every axis, color, data, interaction, highlight and max/min setting for the chart. When
 * invoked with a Context, it passes them together with that context to setChart and returns the
 * ChartLineUDSChart it gets back. Unlike ChartLineUDSDataSetter, it also receives labelMaxMin and
 * getNumberFormat, so those can only be supplied when the chart is created.
 */
package com.garmeren.mobrix.design.charts.linechart

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.highlight.Highlight
import com.garmeren.mobrix.design.charts.linechart.models.ChartEntry
import com.garmeren.mobrix.design.charts.linechart.models.HorizontalAxis
import com.garmeren.mobrix.design.charts.linechart.models.VerticalAxis
import java.text.NumberFormat

/**
 * Creates the chart view for the given context.
 */
@Suppress("LongParameterList")
internal class ChartLineUDSContextFactory(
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
    private val labelMaxMin: LabelMaxMin,
    private val getMaxMin: () -> List<LineMaxMin?>,
    private val getNumberFormat: () -> List<NumberFormat?>,
    private val shouldAnimateYDelegate: MutableState<Boolean>
) : (Context) -> ChartLineUDSChart {
    /**
     * shouldAnimateYDelegate is read when invoke runs, not when the factory is built, so the chart
     * gets the state's value at creation time.
     */
    override fun invoke(context: Context): ChartLineUDSChart = setChart(
        context,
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
        labelMaxMin,
        getMaxMin,
        getNumberFormat,
        shouldAnimateY = shouldAnimateYDelegate.value
    )
}
