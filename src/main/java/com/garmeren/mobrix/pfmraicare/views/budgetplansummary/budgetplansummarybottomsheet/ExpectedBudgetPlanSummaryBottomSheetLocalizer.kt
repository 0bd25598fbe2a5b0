/*
 * Bundles the text shown in the expected-budget-plan summary bottom sheet into one immutable
 * value. Each entry is a Localizer built from a string resource id, not from a literal string. The
 * entries cover a sheet title, a button label, and a title, description and icon description for
 * each of four groups: income, essential expenses, non-essential expenses and savings. Callers can
 * use the defaults as they are, or override single entries through named constructor arguments.
 */
package com.garmeren.mobrix.pfmraicare.views.budgetplansummary.budgetplansummarybottomsheet

import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.pfmraicare.R

/**
 * Every parameter has a default, so a bare constructor call yields the full resource-backed set.
 * Being a data class, copy(savingsTitle = ...) replaces one entry and keeps the rest. Equality
 * compares all thirteen Localizer values.
 */
data class ExpectedBudgetPlanSummaryBottomSheetLocalizer(
    val title: Localizer = Localizer.Res(R.string.morbix_pfmraicare_budget_plan_summary_bottom_sheet_expected_title),
    val incomeTitle: Localizer = Localizer.Res(R.string.morbix_pfmraicare_budget_plan_summary_bottom_sheet_expected_income_title),
    val incomeDescription: Localizer = Localizer.Res(R.string.morbix_pfmraicare_budget_plan_summary_bottom_sheet_expected_income_description),
    val incomeIconDescription: Localizer = Localizer.Res(R.string.morbix_pfmraicare_budget_plan_summary_bottom_sheet_expected_income_icon_description),
    val essentialExpensesTitle: Localizer = Localizer.Res(R.string.morbix_pfmraicare_budget_plan_summary_bottom_sheet_expected_essential_expenses_title),
    val essentialExpensesDescription: Localizer = Localizer.Res(
        R.string.morbix_pfmraicare_budget_plan_summary_bottom_sheet_expected_essential_expenses_description,
    ),
    val essentialExpensesIconDescription: Localizer = Localizer.Res(
        R.string.morbix_pfmraicare_budget_plan_summary_bottom_sheet_expected_essential_expenses_icon_description,
    ),
    val nonEssentialExpensesTitle: Localizer = Localizer.Res(
        R.string.morbix_pfmraicare_budget_plan_summary_bottom_sheet_expected_non_essential_expenses_title,
    ),
    val nonEssentialExpensesDescription: Localizer = Localizer.Res(
        R.string.morbix_pfmraicare_budget_plan_summary_bottom_sheet_expected_non_essential_expenses_description,
    ),
    val nonEssentialExpensesIconDescription: Localizer = Localizer.Res(
        R.string.morbix_pfmraicare_budget_plan_summary_bottom_sheet_expected_non_essential_expenses_icon_description,
    ),
    val savingsTitle: Localizer = Localizer.Res(R.string.morbix_pfmraicare_budget_plan_summary_bottom_sheet_expected_savings_title),
    val savingsDescription: Localizer = Localizer.Res(R.string.morbix_pfmraicare_budget_plan_summary_bottom_sheet_expected_savings_description),
    val savingsIconDescription: Localizer = Localizer.Res(
        R.string.morbix_pfmraicare_budget_plan_summary_bottom_sheet_expected_savings_icon_description,
    ),
    val buttonLabel: Localizer = Localizer.Res(R.string.morbix_pfmraicare_budget_plan_summary_bottom_sheet_expected_button_label),
)
