/*
 * Gathers the text for the budget plan summary view as Localizer values. Each title, label and
 * more-info entry defaults to a string resource, and two nested localizers carry the text for the
 * expected and actual summary bottom sheets, so one object can feed the whole screen and its
 * sheets.
 */
package com.garmeren.mobrix.pfmraicare.views.budgetplansummary

import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.pfmraicare.R
import com.garmeren.mobrix.pfmraicare.views.budgetplansummary.budgetplansummarybottomsheet.BudgetPlanSummaryBottomSheetLocalizer
import com.garmeren.mobrix.pfmraicare.views.budgetplansummary.budgetplansummarybottomsheet.ExpectedBudgetPlanSummaryBottomSheetLocalizer

/**
 * Every parameter has a default, so calling the constructor with no arguments yields the full
 * resource set. Callers can swap single entries with named arguments or copy. Data class equality
 * compares every field, including both nested bottom sheet localizers.
 */
data class BudgetPlanSummaryLocalizer(
    val title: Localizer = Localizer.Res(R.string.morbix_pfmraicare_budget_plan_summary_title),
    val titleForPlanMonth: Localizer = Localizer.Res(R.string.morbix_pfmraicare_budget_plan_for_month_title),
    val titleForMonth: Localizer = Localizer.Res(R.string.morbix_pfmraicare_budget_for_month_title),
    val moreInfo: Localizer = Localizer.Res(R.string.morbix_pfmraicare_budget_plan_summary_more_info),

    val incomeLabel: Localizer = Localizer.Res(R.string.morbix_pfmraicare_budget_plan_summary_income_label),
    val incomePlannedLabel: Localizer = Localizer.Res(R.string.morbix_pfmraicare_budget_plan_summary_income_planned_label),
    val essentialExpensesLabel: Localizer = Localizer.Res(R.string.morbix_pfmraicare_budget_plan_summary_essential_expenses_label),
    val nonEssentialExpensesLabel: Localizer = Localizer.Res(R.string.morbix_pfmraicare_budget_plan_summary_non_essential_expenses_label),
    val totalExpensesLabel: Localizer = Localizer.Res(R.string.morbix_pfmraicare_budget_plan_summary_total_expenses_label),
    val savingsLabel: Localizer = Localizer.Res(R.string.morbix_pfmraicare_budget_plan_summary_savings_label),
    val netCashflowLabel: Localizer = Localizer.Res(R.string.morbix_pfmraicare_budget_plan_summary_net_cashflow_label),
    val expectedBudgetPlanSummaryBottomSheetLocalizer: ExpectedBudgetPlanSummaryBottomSheetLocalizer = ExpectedBudgetPlanSummaryBottomSheetLocalizer(),
    val budgetPlanSummaryBottomSheetLocalizer: BudgetPlanSummaryBottomSheetLocalizer = BudgetPlanSummaryBottomSheetLocalizer(),
)
