/*
 * Holds one stored composable lambda that renders BudgetPlanSummary with fixed sample figures, in
 * bottom-sheet preview mode and with a click handler that does nothing.
 */
package com.garmeren.mobrix.pfmraicare.views.budgetplansummary

import androidx.compose.runtime.Composable

import ypncmcas.t

internal object ComposableSingletonsBudgetPlanSummary {
    internal val lambda: @Composable () -> Unit = @Composable {
        BudgetPlanSummary(
            budgetPlanSummaryValues = BudgetPlanSummaryValues(
                incomeValue = 3570.00,
                essentialExpensesValue = 2715.00,
                nonEssentialExpensesValue = 650.00,
                totalExpensesValue = 3365.00,
                savingsValue = 20.00,
                netCashflowValue = 185.00,
                currency = t.a(56510)
            ),
            isBottomSheetPreview = true,
            onCtaClicked = {},
            budgetPlanSummaryLocalizer = BudgetPlanSummaryLocalizer()
        )
    }
}
