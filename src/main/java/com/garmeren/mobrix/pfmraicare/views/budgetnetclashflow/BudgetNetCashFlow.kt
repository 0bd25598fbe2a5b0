/*
 * Renders the planned net cash flow widget by passing the planned and actual amounts and the
 * localized labels to the shared chart composition. A preview supplies fixed sample numbers.
 */
package com.garmeren.mobrix.pfmraicare.views.budgetnetclashflow

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.garmeren.mobrix.pfmraicare.views.common.WidgetWithChartComposition
import ypncmcas.t

/**
 * Only the planned title is resolved to a String here. The two label Localizers are passed to the
 * widget unresolved.
 */
@Composable
public fun BudgetNetCashFlow(
    actual: Double,
    planned: Double,
    tipLabel: String,
    localizer: BudgetNetCashFlowLocalizer,
) {
    // The widget takes the planned value before the actual one.
    WidgetWithChartComposition(
        localizer.titlePlanned.getString(),
        planned,
        actual,
        tipLabel,
        localizer.xOfYourIncomeLabel,
        localizer.tipLabel,
    )
}

@Preview
@Composable
public fun BudgetNetCashFlowPreview() {
    val localizer = BudgetNetCashFlowLocalizer()
    // The sample sets actual at 1000.0, twice the planned 500.0, and uses a default localizer.
    BudgetNetCashFlow(1000.0, 500.0, t.a(33062), localizer)
}
