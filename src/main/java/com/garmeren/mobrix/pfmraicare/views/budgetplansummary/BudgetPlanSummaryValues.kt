/*
 * Immutable data class carrying six Double amounts and a currency string for the budget plan
 * summary.
 */
package com.garmeren.mobrix.pfmraicare.views.budgetplansummary

data class BudgetPlanSummaryValues(
    val incomeValue: Double,
    val essentialExpensesValue: Double,
    val nonEssentialExpensesValue: Double,
    val totalExpensesValue: Double,
    val savingsValue: Double,
    val netCashflowValue: Double,
    val currency: String,
)
