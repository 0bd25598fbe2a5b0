/*
 * Draws a card that holds a stacked bar chart, a four-entry colour legend and, when possible, a
 * row showing an amount. The chart data and the legend use the same four infographic colours in
 * the same order, so the legend names (need, want, save, ncf) match the chart colours by position.
 * The x-axis label text comes from the labels list, using each axis value as an index. All visible
 * text is read from the localizer.
 */
package com.garmeren.mobrix.pfmraicare.views.budgetstructure

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import com.github.mikephil.charting.formatter.ValueFormatter
import com.garmeren.mobrix.design.charts.barchart.model.AxisConfiguration
import com.garmeren.mobrix.design.charts.barstackedchart.BarStackedChartUDS
import com.garmeren.mobrix.design.charts.barstackedchart.model.BarStackedChartColors
import com.garmeren.mobrix.design.charts.barstackedchart.model.BarStackedChartConfiguration
import com.garmeren.mobrix.design.charts.barstackedchart.model.BarStackedChartData
import com.garmeren.mobrix.design.charts.barstackedchart.model.BarStackedChartEntry
import com.garmeren.mobrix.design.charts.barstackedchart.model.BarStackedChartState
import com.garmeren.mobrix.design.charts.legend.ChartLegendUDS
import com.garmeren.mobrix.design.charts.legend.LegendData
import com.garmeren.mobrix.design.tables.ListCellUDS
import com.garmeren.mobrix.design.tables.ListCellUDSLabel
import com.garmeren.mobrix.design.tables.widget.WidgetStyle
import com.garmeren.mobrix.design.tables.widget.WidgetUDS
import com.garmeren.mobrix.design.tables.widgetheader.WidgetHeaderSize
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.DarkLightPreview
import com.garmeren.mobrix.pfmraicare.config.formatRoundAmount
import strings.StringTable

/**
 * Represents a Budget Structure component
 */
@Composable
public fun BudgetStructure(
    entries: List<BarStackedChartEntry>,
    labels: List<String>,
    amount: Double?,
    currency: String?,
    localizer: BudgetStructureLocalizer = BudgetStructureLocalizer(),
) {
    WidgetUDS(title = localizer.title.getString(), rightSlot = null, style = WidgetStyle.Card, size = WidgetHeaderSize.Default, content = {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // These four colours must stay in the same order as the legend entries below. If one
            // list changes without the other, the legend will name the wrong colours.
            val data = BarStackedChartData(
                entries = entries, colors = BarStackedChartColors.Custom(
                    colors = listOf(
                        UnifiedDesignSystemTheme.colors.infographic.infographic06200,
                        UnifiedDesignSystemTheme.colors.infographic.infographic05200,
                        UnifiedDesignSystemTheme.colors.infographic.infographic04200,
                        UnifiedDesignSystemTheme.colors.infographic.infographic02200
                    )
                )
            )

            val axisConfigHorizontal = AxisConfiguration.Horizontal(
                showGridLines = false, labelCount = labels.size, labelFormatter = object : ValueFormatter() {
                    // The axis value is cut to an integer before it is used as an index, so 1.0
                    // and 1.7 both read labels[1]. Any value outside the list, such as 3.0 when
                    // there are three labels, makes getOrNull return null. In that case the fixed
                    // fallback string from the string table is shown instead.
                    override fun getFormattedValue(value: Float): String {
                        return labels.getOrNull(value.toInt()) ?: StringTable.lookup(25607)
                    }
                }
            )

            // Only the left vertical axis is set up, and it draws grid lines. The horizontal axis
            // above draws none.
            val axisConfigVertical = AxisConfiguration.Vertical(showGridLines = true)

            // The empty selection callback means that tapping a bar does nothing.
            val config = BarStackedChartConfiguration(
                data = data,
                horizontalAxisConfiguration = axisConfigHorizontal,
                verticalAxisLeftConfiguration = axisConfigVertical,
                onChartValueSelected = {}
            )

            BarStackedChartUDS(state = BarStackedChartState.Default(config))

            ChartLegendUDS(
                list = listOf(
                    LegendData(
                        localizer.legendNeed.getString(),
                        UnifiedDesignSystemTheme.colors.infographic.infographic06200
                    ),
                    LegendData(
                        localizer.legendWant.getString(),
                        UnifiedDesignSystemTheme.colors.infographic.infographic05200
                    ),
                    LegendData(
                        localizer.legendSave.getString(),
                        UnifiedDesignSystemTheme.colors.infographic.infographic04200
                    ),
                    LegendData(
                        localizer.legendNcf.getString(),
                        UnifiedDesignSystemTheme.colors.infographic.infographic02200
                    )
                )
            )

            // The amount row is added only when both amount and currency are non-null. If either
            // is missing, the widget still shows the chart and legend without it. For example,
            // amount 35.5 with currency "EUR" passes formatRoundAmount(35.5, "EUR") as the
            // argument to the label string.
            amount?.let {
                currency?.let {
                    ListCellUDS(
                        label =
                            ListCellUDSLabel.Label(
                                RichText(
                                    localizer.label.getString(formatRoundAmount(amount, currency))
                                )
                            )
                    )
                }
            }
        }
    })
}

@DarkLightPreview
@Composable
internal fun PreviewBudgetStructure() = UnifiedDesignSystemTheme {
    // The preview has no entries and no labels, so labelCount is 0 and the chart is empty. The
    // unnamed 35.5 sits in the third position, so it binds to amount. With currency set, the
    // amount row is shown.
    BudgetStructure(
        entries = emptyList<BarStackedChartEntry>(),
        labels = emptyList<String>(),
        35.5,
        currency = "EUR",
        localizer = BudgetStructureLocalizer()
    )
}
