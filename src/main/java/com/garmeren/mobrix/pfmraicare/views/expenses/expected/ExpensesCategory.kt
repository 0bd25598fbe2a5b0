/*
 * Pairs one BudgetCategory with an amount for a single breakdown row.
 */
package com.garmeren.mobrix.pfmraicare.views.expenses.expected

import com.garmeren.mobrix.pfmRaicareData.domain.BudgetCategory

data class ExpensesCategory(
    val name: BudgetCategory,
    val amount: Double
)
