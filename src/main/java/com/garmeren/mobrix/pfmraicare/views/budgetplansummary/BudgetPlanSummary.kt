/*
 * Renders a budget summary card with three parts: a single-bar income chart, a stacked bar that
 * splits expenses, savings and net cash flow, and a list of labelled amounts. Each amount is shown
 * as the formatted value, a separator and the currency code. All visible text comes from the
 * localizer. The figures come unchanged from BudgetPlanSummaryValues, and none of them is computed
 * here. The header action packs some of the values into bottom-sheet data and passes it to the
 * caller's callback, which decides how to show it.
 */
package com.garmeren.mobrix.pfmraicare.views.budgetplansummary

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.PreviewLightDark

import com.garmeren.mobrix.design.charts.barchartcomposition.ChartCompositionUDS
import com.garmeren.mobrix.design.charts.barchartcomposition.models.ChartCompositionSegment
import com.garmeren.mobrix.design.charts.barchartcomposition.models.ChartCompositionState
import com.garmeren.mobrix.design.charts.barchartcomposition.models.TopLeftLabel
import com.garmeren.mobrix.design.charts.barchartcomposition.models.TopRightLabel
import com.garmeren.mobrix.design.tables.ListCellBaseSpaceLeadingType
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
import com.garmeren.mobrix.pfmraicare.config.format
import com.garmeren.mobrix.pfmraicare.views.budgetplansummary.budgetplansummarybottomsheet.BudgetPlanSummaryBottomSheetData

import ypncmcas.StringLookup

/**
 * isPlan switches both the title variant, but only when a date is given, and the income label
 * between its planned and plain forms.
 */
@Composable
fun BudgetPlanSummary(
    values: BudgetPlanSummaryValues,
    isPlan: Boolean,
    date: String? = null,
    localize: BudgetPlanSummaryLocalizer = BudgetPlanSummaryLocalizer(),
    onActionBtnClick: (BudgetPlanSummaryBottomSheetData) -> Unit
) {
    // A null date takes priority over isPlan. For example, isPlan = true with date = null gives
    // the generic title, while isPlan = false with date = "October 2023" gives titleForMonth
    // formatted with that date.
    val title = when {
        date == null -> localize.title.getString()
        isPlan -> localize.titleForPlanMonth.getString(date)
        else -> localize.titleForMonth.getString(date)
    }
    // The click lambda is kept across recompositions and rebuilt only when values or the callback
    // instance changes. This keeps onClick stable while still capturing the current figures.
    val actionSlot = ActionSlot.TextAction(
        text = localize.moreInfo.getString(),
        onClick = remember(values, onActionBtnClick) {
            {
                // Only income, essential, non-essential and savings amounts plus the currency go
                // into the sheet data. Total expenses and net cash flow are not carried over.
                onActionBtnClick(
                    BudgetPlanSummaryBottomSheetData(
                        currency = values.currency,
                        expectedIncome = values.incomeValue,
                        essentialExpenses = values.essentialExpensesValue,
                        nonEssentialExpenses = values.nonEssentialExpensesValue,
                        expectedSavings = values.savingsValue
                    )
                )
            }
        }
    )
    // skeleton is fixed to false, so callers of this composable cannot request a loading state.
    WidgetUDS(
        title = title,
        rightSlot = actionSlot,
        style = WidgetStyle.Card,
        skeleton = false
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The separator is fetched once per composition and reused between each amount and its
            // currency code, so every amount text is joined the same way.
            val separator = StringLookup.get(26266)
            // Segments without weight are left out of the charts
            ChartCompositionUDS(
                state = ChartCompositionState.Default(
                    segments = listOf(
                        ChartCompositionSegment.NoCaption(
                            weight = values.incomeValue,
                            color = UnifiedDesignSystemTheme.colors.solidSuccess
                        )
                    ).filter { it.weight > 0.0 },
                    topLeftLabel = TopLeftLabel(
                        label = (if (isPlan) localize.incomePlannedLabel else localize.incomeLabel).getString(),
                    ), topRightLabel = TopRightLabel(
                        label = values.incomeValue.format() + separator + values.currency
                    )
                )
            )
            // Vertical gap of the theme's padding_1_0 between the income chart and the breakdown
            // chart.
            Spacer(
                modifier = Modifier.height(
                    height = UnifiedDesignSystemTheme.spaces.padding_1_0
                )
            )
            // Segments are stacked in the order essential, non-essential, savings, net cash flow.
            // The filter also drops negative and NaN weights. For example, a net cash flow of -500
            // leaves three segments, and if every value is zero or below, the chart receives an
            // empty list.
            ChartCompositionUDS(
                state = ChartCompositionState.Default(
                    segments = listOf(
                        ChartCompositionSegment.NoCaption(
                            weight = values.essentialExpensesValue,
                            color = UnifiedDesignSystemTheme.colors.infographic.infographic06200
                        ),
                        ChartCompositionSegment.NoCaption(
                            weight = values.nonEssentialExpensesValue,
                            color = UnifiedDesignSystemTheme.colors.infographic.infographic05200
                        ),
                        ChartCompositionSegment.NoCaption(
                            weight = values.savingsValue,
                            color = UnifiedDesignSystemTheme.colors.infographic.infographic04200
                        ),
                        ChartCompositionSegment.NoCaption(
                            weight = values.netCashflowValue,
                            color = UnifiedDesignSystemTheme.colors.infographic.infographic08200
                        ),
                    ).filter { it.weight > 0.0 }
                )
            )

            // Legend colours come from ChartLegendColors and are set separately from the chart
            // segment colours above, so changing one does not change the other.
            ListCellUDS(
                label = ListCellUDSLabel.Label(
                    label = localize.essentialExpensesLabel.getString()
                ),
                leading = ListCellUDSLeading.Legend(
                    color = ChartLegendColors.INFOGRAPHIC_02500
                ),
                trailing = ListCellUDSTrailing.Value(
                    value = RichText(
                        text = values.essentialExpensesValue.format() + separator + values.currency
                    )
                ),
                showDivider = true
            )
            ListCellUDS(
                label = ListCellUDSLabel.Label(
                    label = localize.nonEssentialExpensesLabel.getString()
                ),
                leading = ListCellUDSLeading.Legend(
                    color = ChartLegendColors.INFOGRAPHIC_08500
                ),
                trailing = ListCellUDSTrailing.Value(
                    value = RichText(
                        text = values.nonEssentialExpensesValue.format() + separator + values.currency
                    )
                ),
                showDivider = true
            )
            // Subtotal row, indented by start padding and a large leading space in place of a
            // legend marker. It shows totalExpensesValue exactly as passed rather than summing the
            // rows above. The preview's 7000 happens to equal 4000 + 3000, but a mismatched input
            // would be displayed as it is.
            ListCellUDS(
                modifier = Modifier.padding(
                    start = UnifiedDesignSystemTheme.spaces.padding_1_0
                ),
                label = ListCellUDSLabel.Subtitle(
                    text = localize.totalExpensesLabel.getString()
                ),
                leading = ListCellUDSLeading.Space(
                    space = ListCellBaseSpaceLeadingType.Large
                ),
                trailing = ListCellUDSTrailing.Value(
                    value = RichText(
                        text = values.totalExpensesValue.format() + separator + values.currency
                    )
                )
            )
            // Thin separators divide the list into expenses, savings and net cash flow groups.
            SeparatorUDS(
                size = SeparatorSize.TINY,
            )
            ListCellUDS(
                label = ListCellUDSLabel.Label(
                    label = localize.savingsLabel.getString()
                ),
                leading = ListCellUDSLeading.Legend(
                    color = ChartLegendColors.INFOGRAPHIC_03500
                ),
                trailing = ListCellUDSTrailing.Value(
                    value = RichText(
                        text = values.savingsValue.format() + separator + values.currency
                    )
                )
            )
            SeparatorUDS(
                size = SeparatorSize.TINY,
            )
            // The row shows the net cash flow even when it is zero or negative, although the chart
            // segment for it is dropped in that case.
            ListCellUDS(
                label = ListCellUDSLabel.Label(
                    label = localize.netCashflowLabel.getString()
                ),
                leading = ListCellUDSLeading.Legend(
                    color = ChartLegendColors.INFOGRAPHIC_04500
                ),
                trailing = ListCellUDSTrailing.Value(
                    value = RichText(
                        text = values.netCashflowValue.format() + separator + values.currency
                    )
                )
            )
        }
    }
}

/**
 * Sample planned month rendered in both light and dark themes, with all four chart weights
 * positive so every segment appears. The income of 10_000.006 is passed through format() like any
 * other amount.
 */
@PreviewLightDark
@Composable
fun PreviewBudgetPlanSummary() {
    UnifiedDesignSystemTheme {
        BudgetPlanSummary(
            values = BudgetPlanSummaryValues(
                incomeValue = 10_000.006,
                essentialExpensesValue = 4000.0,
                nonEssentialExpensesValue = 3000.0,
                totalExpensesValue = 7000.0,
                savingsValue = 1000.0,
                netCashflowValue = 2000.0,
                currency = "EUR"
            ),
            isPlan = true,
            date = "October 2023",
            onActionBtnClick = {}
        )
    }
}
