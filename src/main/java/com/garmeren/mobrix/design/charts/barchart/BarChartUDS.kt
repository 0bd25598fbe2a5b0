package com.garmeren.mobrix.design.charts.barchart

import android.graphics.Color as AndroidColor
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.utils.Utils

import com.garmeren.mobrix.design.charts.barchart.model.AxisConfiguration
import com.garmeren.mobrix.design.charts.barchart.model.BarChartConfiguration
import com.garmeren.mobrix.design.charts.barchart.model.BarChartEntry
import com.garmeren.mobrix.design.charts.barchart.model.BarChartState
import com.garmeren.mobrix.design.charts.barchart.model.XAxisPosition
import com.garmeren.mobrix.design.charts.barchart.model.findBarChartSelection
import com.garmeren.mobrix.design.charts.message.ChartMessageUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

private const val BAR_CHART_ASPECT_RATIO = 1.5f

private val placeholderBars = listOf(30f, 55f, 40f, 75f, 60f, 85f)

/**
 * Grouped bar chart. Loading shows placeholder bars, Empty shows placeholder bars behind the
 * chart message, Default draws the configuration's groups: group g of n sits at x + g / n, which
 * is how a tapped bar is traced back to its group (see findBarChartSelection).
 */
@Composable
fun BarChartUDS(
    state: BarChartState? = null,
    modifier: Modifier = Modifier,
    chartState: BarChartState? = null,
    tags: BarChartUDSTestTags = BarChartUDSTestTags(),
) {
    Utils.init(LocalContext.current)
    val chartModifier = modifier
        .defaultMinSize(minWidth = 200.dp, minHeight = 150.dp)
        .aspectRatio(BAR_CHART_ASPECT_RATIO, false)
    when (val current = state ?: chartState ?: BarChartState.Loading) {
        is BarChartState.Loading -> PlaceholderBars(chartModifier.testTag(tags.background), LoadingBarColor())
        is BarChartState.Empty -> Box(modifier = chartModifier, contentAlignment = Alignment.Center) {
            PlaceholderBars(Modifier.testTag(tags.background), DisabledBarColor())
            ChartMessageUDS(
                modifier = Modifier.padding(horizontal = UnifiedDesignSystemTheme.spaces.padding_4),
                style = current.chartMessage.style,
                localizer = current.chartMessage.localizer,
                tags = current.chartMessage.testTag,
            )
        }
        is BarChartState.Default -> BarChartDefault(chartModifier.testTag(tags.background), current.configuration)
    }
}

@Composable
private fun PlaceholderBars(modifier: Modifier, color: androidx.compose.ui.graphics.Color) {
    Row(
        modifier = modifier.padding(UnifiedDesignSystemTheme.spaces.padding_2_0),
        horizontalArrangement = Arrangement.spacedBy(UnifiedDesignSystemTheme.spaces.padding_1_5),
        verticalAlignment = Alignment.Bottom,
    ) {
        placeholderBars.forEach { value ->
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight(value / 100f)
                    .background(color),
            )
        }
    }
}

@Composable
private fun BarChartDefault(modifier: Modifier, configuration: BarChartConfiguration) {
    val groups = configuration.data.getChartEntriesList()
    val axisColor = UnifiedDesignSystemTheme.colors.tintTertiary.toArgb()
    val labelColor = UnifiedDesignSystemTheme.colors.tintSecondary.toArgb()
    // Setup runs from the factory, and from update only when the configuration or the colours
    // change, so other recompositions keep the selection and the animation.
    val setter = remember(configuration, axisColor, labelColor) {
        { chart: BarChart -> setupBarChart(chart, configuration, groups, axisColor, labelColor) }
    }
    AndroidView(
        factory = { context -> BarChart(context).also(setter).also { it.tag = setter } },
        modifier = modifier.padding(UnifiedDesignSystemTheme.spaces.padding_1_0),
        update = { chart ->
            if (chart.tag !== setter) {
                chart.tag = setter
                setter(chart)
            }
        },
    )
}

private fun setupBarChart(
    chart: BarChart,
    configuration: BarChartConfiguration,
    groups: List<List<BarChartEntry>>,
    axisColor: Int,
    labelColor: Int,
) {
    val groupCount = groups.size.coerceAtLeast(1)
    val dataSets = groups.mapIndexed { groupIndex, group ->
        val entries = group.map { BarEntry(it.x + groupIndex.toFloat() / groupCount, it.y) }
        BarDataSet(entries, groupIndex.toString()).apply {
            setColors(group.map { it.color.toArgb() })
            setDrawValues(configuration.showValueLabels)
            configuration.valueFormatter?.let { valueFormatter = it }
            setValueTextColor(labelColor)
            isHighlightEnabled = configuration.enableInteractions
            axisDependency = if (configuration.verticalAxisLeftConfiguration == null &&
                configuration.verticalAxisRightConfiguration != null
            ) YAxis.AxisDependency.RIGHT else YAxis.AxisDependency.LEFT
        }
    }
    chart.data = BarData(dataSets.map { it as IBarDataSet }).apply {
        barWidth = configuration.data.barWidth.takeIf { it > 0f } ?: (0.85f / groupCount)
    }
    chart.description.isEnabled = false
    chart.legend.isEnabled = false
    chart.setScaleEnabled(false)
    chart.setPinchZoom(false)
    chart.setDrawMarkers(false)
    chart.setBackgroundColor(AndroidColor.TRANSPARENT)
    chart.setTouchEnabled(configuration.enableInteractions)
    chart.isHighlightPerTapEnabled = configuration.enableInteractions

    val horizontal = configuration.horizontalAxisConfiguration
    chart.xAxis.apply {
        isEnabled = horizontal != null
        position = if (horizontal?.position == XAxisPosition.Top) XAxis.XAxisPosition.TOP else XAxis.XAxisPosition.BOTTOM
        setUp(horizontal, axisColor, labelColor)
        setDrawGridLines(false)
    }
    chart.axisLeft.apply {
        isEnabled = configuration.verticalAxisLeftConfiguration != null
        setUp(configuration.verticalAxisLeftConfiguration, axisColor, labelColor)
    }
    chart.axisRight.apply {
        isEnabled = configuration.verticalAxisRightConfiguration != null
        setUp(configuration.verticalAxisRightConfiguration, axisColor, labelColor)
    }

    configuration.animationConfiguration?.let { animation ->
        animation.xAxisAnimDurationInMillis?.let { chart.animateX(it) }
        animation.yAxisAnimDurationInMillis?.let { chart.animateY(it) }
    }

    val onSelected = configuration.onChartValueSelected
    chart.setOnChartValueSelectedListener(
        if (onSelected == null) null else object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry, h: Highlight) {
                findBarChartSelection(e, groups)?.let(onSelected)
            }

            override fun onNothingSelected() = Unit
        }
    )
    chart.notifyDataSetChanged()
    chart.invalidate()
}

private fun com.github.mikephil.charting.components.AxisBase.setUp(
    configuration: AxisConfiguration?,
    axisColor: Int,
    labelColor: Int,
) {
    if (configuration == null) return
    setDrawAxisLine(configuration.drawAxisLine)
    axisLineColor = axisColor
    textColor = labelColor
    gridColor = axisColor
    configuration.labelFormatter?.let { valueFormatter = it }
    configuration.axisMinimum?.let { axisMinimum = it }
    configuration.axisMaximum?.let { axisMaximum = it }
}
