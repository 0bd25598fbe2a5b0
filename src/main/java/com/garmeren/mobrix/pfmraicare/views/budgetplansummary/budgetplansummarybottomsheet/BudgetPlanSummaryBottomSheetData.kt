/*
 * Immutable data class holding a currency string and four Double amounts: income, essential and
 * non-essential expenses, and savings.
 */
package com.garmeren.mobrix.pfmraicare.views.budgetplansummary.budgetplansummarybottomsheet

data class BudgetPlanSummaryBottomSheetData(
    val currency: String,
    val expectedIncome: Double,
    val essentialExpenses: Double,
    val nonEssentialExpenses: Double,
    val expectedSavings: Double,
)
