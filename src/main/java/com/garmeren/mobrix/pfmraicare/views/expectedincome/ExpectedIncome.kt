/*
 * Renders an expected-income card whose header action expands or collapses a breakdown of income
 * into essential expenses, non-essential expenses and the remainder. The composable keeps one
 * piece of local state, `showMore`, which picks the header action text, selects which analytics
 * event a tap records, and decides whether the breakdown is drawn. When expanded, the same figures
 * feed a proportional bar chart and two legend rows, each amount shown as the formatted number, a
 * fixed separator from `t.a` and the currency code. A preview function wires it to a tracker that
 * only logs.
 */
package com.garmeren.mobrix.pfmraicare.views.expectedincome

import android.util.Log
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.garmeren.mobrix.analytics.event.Event
import com.garmeren.mobrix.analytics.event.EventTracker
import com.garmeren.mobrix.design.charts.barchartcomposition.ChartCompositionUDS
import com.garmeren.mobrix.design.charts.barchartcomposition.models.ChartCompositionSegment
import com.garmeren.mobrix.design.charts.barchartcomposition.models.ChartCompositionState
import com.garmeren.mobrix.design.charts.barchartcomposition.models.TopLeftLabel
import com.garmeren.mobrix.design.charts.barchartcomposition.models.TopRightLabel
import com.garmeren.mobrix.design.charts.style.ChartLabelStyle
import com.garmeren.mobrix.design.tables.ListCellUDSDefaults
import com.garmeren.mobrix.design.tables.ListCellUDS
import com.garmeren.mobrix.design.tables.ListCellUDSLabel
import com.garmeren.mobrix.design.tables.ListCellUDSLeading
import com.garmeren.mobrix.design.tables.ListCellUDSTrailing
import com.garmeren.mobrix.design.tables.SeparatorSize
import com.garmeren.mobrix.design.tables.SeparatorUDS
import com.garmeren.mobrix.design.tables.widget.WidgetStyle
import com.garmeren.mobrix.design.tables.widget.WidgetUDS
import com.garmeren.mobrix.design.tables.widgetheader.ActionSlot
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.theme.ChartLegendColors
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.pfmraicare.analytics.PfmRaicareEventsConfiguration
import com.garmeren.mobrix.pfmraicare.config.format

import ypncmcas.t

private const val HUNDRED = 0

@Composable
fun ExpectedIncome(data: ExpectedIncomeData, configuration: PfmRaicareEventsConfiguration?, localizer: ExpectedIncomeLocalizer) {
    // Held in `remember`, so the state survives recomposition but resets when the composable
    // leaves composition; it starts collapsed.
    var showMore by remember { mutableStateOf(false) }
    val title = localizer.expectedTitle.getString()
    // The action text names the opposite of the current state: "show less" while expanded, "show
    // more" while collapsed.
    val action = if (showMore) localizer.showLess.getString() else localizer.showMore.getString()
    // The lambda is rebuilt only when `configuration` changes, yet it still sees the current
    // `showMore`, because the delegate reads the remembered state object at click time rather than
    // a copied value.
    val onClick = remember(configuration) {
        {
            // The event is chosen before the flip below, so it names the action the user tapped.
            // With a null configuration or tracker no event is sent, but the toggle still happens.
            if (showMore)
                configuration?.eventTracker?.recordEvent(configuration.pfmRaicareEvents.menuTapShowLessExpectedIncome)
            else
                configuration?.eventTracker?.recordEvent(configuration.pfmRaicareEvents.menuTapShowMoreExpectedIncome)
            showMore = !showMore
        }
    }
    WidgetUDS(
        title = title,
        rightSlot = ActionSlot.TextAction(action, onClick),
        style = WidgetStyle.Card,
        skeleton = false
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // This income row is always visible; only the inner column below depends on
            // `showMore`.
            ListCellUDS(
                label = ListCellUDSLabel.Value(RichText((data.income.format() + t.a(56194) + data.currency))),
                minHeight = ListCellUDSDefaults.smallMinHeight,
                showDivider = false
            )
            // `animateContentSize` is on the inner column alone, so only the breakdown's height
            // animates when it appears or disappears.
            Column(
                modifier = Modifier.animateContentSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                if (showMore) {
                    SeparatorUDS(size = SeparatorSize.SMALL)
                    ListCellUDS(
                        label = ListCellUDSLabel.Text(localizer.spendPercentage.getString()),
                        minHeight = ListCellUDSDefaults.smallMinHeight
                    )
                    // Segment weights are the raw amounts in the order essential, non-essential,
                    // remainder, so each bar width is that amount's share of their sum.
                    ChartCompositionUDS(
                        ChartCompositionState.Default(
                            segments = listOf(
                                ChartCompositionSegment.NoCaption(weight = data.essentialExpenses, color = UnifiedDesignSystemTheme.colors.infographic.infographic06200),
                                ChartCompositionSegment.NoCaption(weight = data.nonEssentialExpenses, color = UnifiedDesignSystemTheme.colors.infographic.infographic05200),
                                ChartCompositionSegment.NoCaption(weight = data.income - (data.essentialExpenses + data.nonEssentialExpenses), color = UnifiedDesignSystemTheme.colors.infographic.infographic00200),
                            ),
                            topLeftLabel = TopLeftLabel(localizer.incomeLabel.getString(), ChartLabelStyle.DEFAULT),
                            topRightLabel = TopRightLabel("${data.income.format()}${t.a(56194)}${data.currency}", ChartLabelStyle.MEDIUM)
                        )
                    )
                    // The legend colour uses the same infographic family number as the chart
                    // segment, 06 here and 05 in the next row, which ties each row to its bar.
                    ListCellUDS(
                        label = ListCellUDSLabel.Label(localizer.essentialExpenses.getString()),
                        leading = ListCellUDSLeading.Legend(ChartLegendColors.INFOGRAPHIC_06500),
                        trailing = ListCellUDSTrailing.Value(RichText("${data.essentialExpenses.format()}${t.a(56194)}${data.currency}")),
                        minHeight = ListCellUDSDefaults.smallMinHeight,
                        showDivider = true
                    )
                    ListCellUDS(
                        label = ListCellUDSLabel.Label(localizer.nonEssentialExpenses.getString()),
                        leading = ListCellUDSLeading.Legend(ChartLegendColors.INFOGRAPHIC_05500),
                        trailing = ListCellUDSTrailing.Value(RichText("${data.nonEssentialExpenses.format()}${t.a(56194)}${data.currency}")),
                        minHeight = ListCellUDSDefaults.smallMinHeight,
                        showDivider = true
                    )
                    // Adds bottom padding only in the expanded state.
                    Spacer(modifier = Modifier.size(UnifiedDesignSystemTheme.spaces.padding_0_5))
                }
            }
        }
    }
}

@Composable
@Preview
fun PreviewExpectedIncomeWidget() {
    UnifiedDesignSystemTheme {
        // The localizer is built with no arguments, so the preview shows whatever text it yields
        // by default.
        val localizer = ExpectedIncomeLocalizer()
        // This preview tracker only writes each event name to the log.
        val eventTracker = PfmRaicareEventsConfiguration(
            eventTracker = object : EventTracker {
                override fun recordEvent(event: Event) {
                    Log.e("TEST", event.name)
                }
            })
        // Remembered so recompositions of the preview reuse the same data instance.
        val data = remember { ExpectedIncomeData(3000.0, 1000.0, 2000.0, "EUR") }
        ExpectedIncome(data = data, configuration = eventTracker, localizer)
    }
}
