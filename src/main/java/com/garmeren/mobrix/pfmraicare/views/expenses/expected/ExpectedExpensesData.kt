/*
 * Immutable snapshot of expected income and planned amounts, split into need-or-unknown and want,
 * with currency and category breakdowns.
 */
package com.garmeren.mobrix.pfmraicare.views.expenses.expected

data class ExpectedExpensesData(
    val expectedIncome: Double,
    val totalExpectedPlan: Double,
    val expectedPlanNeedUnknown: Double,
    val expectedPlanWant: Double,
    val currency: String,
    val expectedPlanNeedUnknownCategories: List<ExpensesCategory>,
    val expectedPlanWantCategories: List<ExpensesCategory>
)
