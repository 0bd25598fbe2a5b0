/*
 * Pairs a budget category with its planned and actual spending amounts.
 */
package com.garmeren.mobrix.pfmraicare.views.expenses.actual

import com.garmeren.mobrix.pfmRaicareData.domain.BudgetCategory

data class ActualExpensesCategory(
    val name: BudgetCategory,
    val planned: Double,
    val actual: Double,
)
