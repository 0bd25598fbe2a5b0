/*
 * Builds fixed sample input for the expenses composable and renders it. The lambda creates fresh
 * localizers, two category lists and an ExpensesData, then passes them to Expenses with a no-op
 * click handler. Nothing is remembered, so each recomposition rebuilds the same values.
 */
package com.garmeren.mobrix.pfmraicare.views.expenses.actual

import androidx.compose.runtime.Composable
import com.garmeren.mobrix.pfmRaicareData.domain.BudgetCategory
import com.garmeren.mobrix.pfmraicare.views.common.ClosedBudgetWidgetLocalizer
import com.garmeren.mobrix.pfmraicare.views.expenses.BudgetCategoriesLocalizer
import ypncmcas.t

// Sample content for previewing the Expenses screen.
internal object ComposableSingletonsExpensesKt {
  val expensesSample: @Composable () -> Unit = @Composable {
    val expensesLocalizer: ExpensesLocalizer = ExpensesLocalizer()
    val categoriesLocalizer: BudgetCategoriesLocalizer = BudgetCategoriesLocalizer()
    val closedLocalizer: ClosedBudgetWidgetLocalizer = ClosedBudgetWidgetLocalizer()
    // Both executed samples spend below plan, e.g. 135.2 against 141.0.
    val executedCategories: List<ActualExpensesCategory> = listOf<ActualExpensesCategory>(
        ActualExpensesCategory(BudgetCategory.EATING_DRINKING_OUT, 141.0, 135.2),
        ActualExpensesCategory(BudgetCategory.LEISURE_ENTERTAINMENT, 110.0, 98.2),
    )
    // Mixes an overrun (1262.0 against 1200.0) with an exact match, so both outcomes appear.
    val plannedCategories: List<ActualExpensesCategory> = listOf<ActualExpensesCategory>(
        ActualExpensesCategory(BudgetCategory.CREDIT_CARD_REPAYMENT, 1200.0, 1262.0),
        ActualExpensesCategory(BudgetCategory.LOAN_DEBT, 660.0, 660.0),
        ActualExpensesCategory(BudgetCategory.GROCERY_SUPERMARKET_DROGERIE, 270.0, 273.0),
    )
    val data: ExpensesData = ExpensesData(3295.0, 3365.0, 2770.8, 2715.0,
        524.5, 650.0, t.a(81418), plannedCategories,
        executedCategories)
    // Ignores both arguments, so tapping a category does nothing here.
    val onCategoryClick: (Boolean, BudgetCategory) -> Unit = { _, _ -> }
    Expenses(data, expensesLocalizer, closedLocalizer, categoriesLocalizer,
        null, onCategoryClick)
  }
}
