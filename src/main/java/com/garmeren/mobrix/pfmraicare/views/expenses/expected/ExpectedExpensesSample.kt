/*
 * Calls ExpectedExpenses with hard-coded figures and newly created localizers, so the view can be
 * shown without real budget data.
 */
package com.garmeren.mobrix.pfmraicare.views.expenses.expected

import androidx.compose.runtime.Composable
import com.garmeren.mobrix.pfmRaicareData.domain.BudgetCategory
import com.garmeren.mobrix.pfmraicare.views.expenses.BudgetCategoriesLocalizer
import ypncmcas.t

@Composable
fun ExpectedExpensesSample() {
    // Each figure is supplied independently and nothing here derives one from another; for
    // example, the need categories sum to 1200 + 660 = 1860 against a stated 4000.
    ExpectedExpenses(
        data = ExpectedExpensesData(
            expectedIncome = 4500.0,
            totalExpectedPlan = 3365.0,
            expectedPlanNeedUnknown = 4000.0,
            expectedPlanWant = 1000.0,
            currency = t.a(69172),
            expectedPlanNeedUnknownCategories = listOf(
                ExpensesCategory(name = BudgetCategory.SAVING, amount = 1200.0),
                ExpensesCategory(name = BudgetCategory.LOAN_DEBT, amount = 660.0),
            ),
            expectedPlanWantCategories = listOf(
                ExpensesCategory(name = BudgetCategory.CREDIT_CARD_REPAYMENT, amount = 1000.0),
            ),
        ),
        ExpectedExpensesLocalizer(),
        null,
        BudgetCategoriesLocalizer(),
    )
}
