/*
 * Provides two deprecated entry points for a line chart, and both forward to ChartLineUDSInternal.
 * They differ only in how the empty-state message arrives: one takes plain text and wraps it into
 * a ChartMessage, while the other takes a ChartMessage as is. Each adapts the caller's non-null
 * Float selection callback to the nullable-x form the internal chart takes.
 */
package com.garmeren.mobrix.design.charts.linechart

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.garmeren.mobrix.design.charts.linechart.models.HorizontalAxis
import com.garmeren.mobrix.design.charts.linechart.models.UDSChart
import com.garmeren.mobrix.design.charts.linechart.models.VerticalAxis
import com.garmeren.mobrix.design.charts.message.ChartMessage
import com.garmeren.mobrix.design.charts.message.ChartMessageLocalizer
import com.garmeren.mobrix.design.util.Localizer

@Deprecated(
    message = "Use line chart with state",
    replaceWith = ReplaceWith("ChartLineUDS(modifier=modifier, state=LineChartUDSState.Default(udsCharts=udsCharts,horizontalAxis=horizontalAxis, verticalAxisLeft=verticalAxisLeft,verticalAxisRight=verticalAxisRight, onChartValueSelected=onChartValueSelected,enableInteractions=enableInteractions), testTag=testTag)")
)
/**
 * enableInteractions defaults to true when this callback or any chart's onValueSelect is set, so
 * passing only per-chart handlers still turns interactions on.
 */
@Composable
fun ChartsComposable(
    udsCharts: List<UDSChart>,
    modifier: Modifier = Modifier,
    horizontalAxis: HorizontalAxis = HorizontalAxis(),
    verticalAxisLeft: VerticalAxis = VerticalAxis(),
    verticalAxisRight: VerticalAxis? = null,
    onChartValueSelected: ((Float) -> Unit)? = null,
    enableInteractions: Boolean = onChartValueSelected != null || udsCharts.any { it.chartProperties.onValueSelect != null },
    chartMessage: String? = null,
) {
    // The text message is only shown when there is no chart data
    val message = if (udsCharts.isEmpty() && chartMessage != null) {
        // Wraps the raw text so the internal chart gets the same ChartMessage type as the other
        // overload; for example, an empty udsCharts with chartMessage "No data" yields a message,
        // while a non-empty list yields null even if text is given.
        ChartMessage(localizer = ChartMessageLocalizer(Localizer.Text(chartMessage)))
    } else {
        null
    }
    // The wrapping lambda calls onChartValueSelected only for a non-null x, so null selections are
    // dropped instead of reaching the caller.
    ChartLineUDSInternal(
        horizontalAxis,
        verticalAxisLeft,
        verticalAxisRight,
        message,
        udsCharts,
        enableInteractions,
        onChartValueSelected?.let { select -> { x: Float? -> x?.let(select) } },
        ChartLineUDSTestTags(),
        false,
        modifier,
        null,
        false,
    )
}

@Deprecated(
    message = "Replaced with [ChartLineUDS]",
    replaceWith = ReplaceWith("ChartLineUDS(modifier=modifier, state=LineChartUDSState.Default(udsCharts=udsCharts,horizontalAxis=horizontalAxis, verticalAxisLeft=verticalAxisLeft,verticalAxisRight=verticalAxisRight, onChartValueSelected=onChartValueSelected,enableInteractions=enableInteractions), testTag=testTag)")
)
@Composable
fun ChartsComposable(
    udsCharts: List<UDSChart>,
    modifier: Modifier = Modifier,
    horizontalAxis: HorizontalAxis = HorizontalAxis(),
    verticalAxisLeft: VerticalAxis = VerticalAxis(),
    verticalAxisRight: VerticalAxis? = null,
    onChartValueSelected: ((Float) -> Unit)? = null,
    enableInteractions: Boolean = onChartValueSelected != null || udsCharts.any { it.chartProperties.onValueSelect != null },
    chartMessage: ChartMessage? = null,
) {
    // Unlike the String overload, the message is passed on whether or not udsCharts is empty.
    ChartLineUDSInternal(
        horizontalAxis,
        verticalAxisLeft,
        verticalAxisRight,
        chartMessage,
        udsCharts,
        enableInteractions,
        onChartValueSelected?.let { select -> { x: Float? -> x?.let(select) } },
        ChartLineUDSTestTags(),
        false,
        modifier,
        null,
        false,
    )
}
