/*
 * Pairs actual with planned spending for the total, an unlabelled group and want spending, plus a
 * currency string and two category lists.
 */
package com.garmeren.mobrix.pfmraicare.views.expenses.actual

data class ExpensesData(
    val actualTotalSpending: Double,
    val plannedTotalSpending: Double,
    val actualSpending: Double,
    val plannedSpending: Double,
    val actualWantSpending: Double,
    val plannedWantSpending: Double,
    val currency: String,
    val expectedPlanNeedUnknownCategories: List<ActualExpensesCategory>,
    val expectedPlanWantCategories: List<ActualExpensesCategory>
)
