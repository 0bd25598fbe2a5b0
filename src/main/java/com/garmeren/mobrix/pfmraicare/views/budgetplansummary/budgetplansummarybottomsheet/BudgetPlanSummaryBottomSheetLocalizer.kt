/*
 * Gathers the text for a budget plan summary bottom sheet into one value object. Each entry is a
 * Localizer that defaults to a string resource, so a caller can build the full set with no
 * arguments. The entries follow a fixed pattern: a sheet title, a key label and a button label,
 * plus four sections (income, essentials, treats, savings). Each section has a title, a
 * description, a key description and an icon description.
 */
package com.garmeren.mobrix.pfmraicare.views.budgetplansummary.budgetplansummarybottomsheet

import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.pfmraicare.R

/**
 * Because every parameter has a default, a caller or a test can replace a single entry with a
 * named argument or with the generated copy(), for example copy(buttonLabel = …), and keep the
 * other eighteen resource defaults. The data class also supplies equals and hashCode over all
 * nineteen entries.
 */
data class BudgetPlanSummaryBottomSheetLocalizer(
    val title: Localizer = Localizer.Res(R.string.morbix_pfmraicare_budget_plan_summary_bottom_sheet_title),
    val incomeTitle: Localizer = Localizer.Res(R.string.morbix_pfmraicare_budget_plan_summary_bottom_sheet_income_title),
    val incomeDescription: Localizer = Localizer.Res(R.string.morbix_pfmraicare_budget_plan_summary_bottom_sheet_income_description),
    val incomeKeyDescription: Localizer = Localizer.Res(R.string.morbix_pfmraicare_budget_plan_summary_bottom_sheet_income_key_description),
    val incomeIconDescription: Localizer = Localizer.Res(R.string.morbix_pfmraicare_budget_plan_summary_bottom_sheet_income_icon_description),
    val essentialsTitle: Localizer = Localizer.Res(R.string.morbix_pfmraicare_budget_plan_summary_bottom_sheet_essentials_title),
    val essentialsDescription: Localizer = Localizer.Res(R.string.morbix_pfmraicare_budget_plan_summary_bottom_sheet_essentials_description),
    val essentialsKeyDescription: Localizer = Localizer.Res(R.string.morbix_pfmraicare_budget_plan_summary_bottom_sheet_essentials_key_description),
    val essentialsIconDescription: Localizer = Localizer.Res(R.string.morbix_pfmraicare_budget_plan_summary_bottom_sheet_essentials_icon_description),
    val treatsTitle: Localizer = Localizer.Res(R.string.morbix_pfmraicare_budget_plan_summary_bottom_sheet_treats_title),
    val treatsDescription: Localizer = Localizer.Res(R.string.morbix_pfmraicare_budget_plan_summary_bottom_sheet_treats_description),
    val treatsKeyDescription: Localizer = Localizer.Res(R.string.morbix_pfmraicare_budget_plan_summary_bottom_sheet_treats_key_description),
    val treatsIconDescription: Localizer = Localizer.Res(R.string.morbix_pfmraicare_budget_plan_summary_bottom_sheet_treats_icon_description),
    val savingsTitle: Localizer = Localizer.Res(R.string.morbix_pfmraicare_budget_plan_summary_bottom_sheet_savings_title),
    val savingsDescription: Localizer = Localizer.Res(R.string.morbix_pfmraicare_budget_plan_summary_bottom_sheet_savings_description),
    val savingsKeyDescription: Localizer = Localizer.Res(R.string.morbix_pfmraicare_budget_plan_summary_bottom_sheet_savings_key_description),
    val savingsIconDescription: Localizer = Localizer.Res(R.string.morbix_pfmraicare_budget_plan_summary_bottom_sheet_savings_icon_description),
    val key: Localizer = Localizer.Res(R.string.morbix_pfmraicare_budget_plan_summary_bottom_sheet_key),
    val buttonLabel: Localizer = Localizer.Res(R.string.morbix_pfmraicare_budget_plan_summary_bottom_sheet_button_label),
)
