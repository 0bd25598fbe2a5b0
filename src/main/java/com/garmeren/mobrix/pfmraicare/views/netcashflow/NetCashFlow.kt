/*
 * Renders a card widget with a localized title that holds a bar chart of the given entries and,
 * below it, a list cell with the net cash flow text. NetCashFlow builds the bar colours before the
 * widget. The chart data, axis formatter and value formatter are then built inside the widget's
 * column and passed to BarChartUDS through a default state. The preview supplies six sample bars
 * and highlights the last one.
 */
package com.garmeren.mobrix.pfmraicare.views.netcashflow

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.tooling.preview.Preview
import com.github.mikephil.charting.formatter.ValueFormatter
import com.garmeren.mobrix.design.charts.barchart.BarChartUDS
import com.garmeren.mobrix.design.charts.barchart.model.AxisConfiguration
import com.garmeren.mobrix.design.charts.barchart.model.BarChartColors
import com.garmeren.mobrix.design.charts.barchart.model.BarChartConfiguration
import com.garmeren.mobrix.design.charts.barchart.model.BarChartData
import com.garmeren.mobrix.design.charts.barchart.model.BarChartEntry
import com.garmeren.mobrix.design.charts.barchart.model.BarChartGroup
import com.garmeren.mobrix.design.charts.barchart.model.BarChartState
import com.garmeren.mobrix.design.tables.ListCellUDS
import com.garmeren.mobrix.design.tables.ListCellUDSLabel
import com.garmeren.mobrix.design.tables.widget.WidgetStyle
import com.garmeren.mobrix.design.tables.widget.WidgetUDS
import com.garmeren.mobrix.design.tables.widgetheader.WidgetHeaderSize
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.pfmraicare.config.formatRound
import ypncmcas.t

/**
 * Expects a non-empty entries list, because the colour list is sized entries.size - 1 and List
 * rejects a negative size. The result has exactly one colour per entry: for example, 6 entries
 * give 5 base colours plus one final base or highlight colour.
 */
@Composable
fun NetCashFlow(
    entries: List<BarChartEntry>,
    barLabels: List<String>,
    lastBarHighlighted: Boolean,
    netCashFlowValue: String,
    localizer: NetCashFlowLocalizer = NetCashFlowLocalizer()
) {
    // Every bar but the last uses the base colour; the last one may be highlighted.
    val colors = (List(entries.size - 1) { UnifiedDesignSystemTheme.colors.infographic.infographic01100 }) +
            if (lastBarHighlighted) UnifiedDesignSystemTheme.colors.infographic.infographic01300
            else UnifiedDesignSystemTheme.colors.infographic.infographic01100


    WidgetUDS(
        title = localizer.title.getString(),
        rightSlot = null,
        style = WidgetStyle.Card,
        size = WidgetHeaderSize.Default,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // All bars form one group, and its Custom colour list matches the entries by position.
            val chartData = BarChartData.SingleGrouped(
                firstGroup = BarChartGroup(
                    entries = entries, colors = BarChartColors.Custom(colors)
                )
            )

            // labelCount equals the number of labels, so the axis asks for one label per bar.
            val axisConfiguration = AxisConfiguration.Horizontal(
                drawAxisLine = false,
                labelCount = barLabels.size,
                labelFormatter = object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        // The axis value is truncated to an index, so the entry at x 2f gets
                        // barLabels[2]. An index outside the list yields the t.a(82925) fallback
                        // instead of throwing.
                        return barLabels.getOrNull(value.toInt()) ?: t.a(82925)
                    }
                }
            )

            val chartConfiguration = BarChartConfiguration(
                data = chartData,
                horizontalAxisConfiguration = axisConfiguration,
                showValueLabels = true,
                valueFormatter = object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        // Each bar's value label is widened to Double and passed to formatRound.
                        return value.toDouble().formatRound()
                    }
                }
            )

            BarChartUDS(
                state = BarChartState.Default(configuration = chartConfiguration),
            )

            // netCashFlowValue is passed to the label Localizer's getString, and this composable
            // does no formatting of its own.
            ListCellUDS(
                label = ListCellUDSLabel.Label(
                    label = RichText(localizer.label.getString(netCashFlowValue)),
                ),
                showDivider = false,
            )
        }
    }
}


@Preview
@Composable
fun PreviewNetCashFlow() {
    UnifiedDesignSystemTheme {
        // The x values 0f to 5f match the indices of the six labels, so each bar gets its own
        // label.
        val entries = listOf(
            BarChartEntry(0f, y = 132f),
            BarChartEntry(1f, y = 105f),
            BarChartEntry(2f, y = 156f),
            BarChartEntry(3f, y = 174f),
            BarChartEntry(4f, y = 185f),
            BarChartEntry(5f, y = 185f)
        )

        val labels = listOf(
            t.a(89943),
            t.a(89944),
            t.a(89945),
            t.a(89946),
            t.a(89941),
            t.a(89942)
        )

        // Setting lastBarHighlighted to true gives the sixth bar the highlight colour.
        NetCashFlow(
            entries = entries,
            barLabels = labels,
            lastBarHighlighted = true,
            netCashFlowValue = t.a(89947),
            localizer = NetCashFlowLocalizer()
        )
    }
}
