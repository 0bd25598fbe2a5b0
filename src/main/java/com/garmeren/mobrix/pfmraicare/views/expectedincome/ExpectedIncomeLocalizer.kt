/*
 * Gathers the expected income view's display texts into one value; each defaults to a string
 * resource wrapped in Localizer.Res, so a caller can replace any text by a named argument.
 */
package com.garmeren.mobrix.pfmraicare.views.expectedincome

import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.pfmraicare.R

/**
 * As a data class, instances holding equal Localizer values compare equal, and copy() can swap
 * single texts while keeping the other defaults.
 */
data class ExpectedIncomeLocalizer(
    val title: Localizer = Localizer.Res(R.string.morbix_pfmraicare_closed_income_title),
    val expectedTitle: Localizer = Localizer.Res(R.string.morbix_pfmraicare_expected_income_title),
    val showMore: Localizer = Localizer.Res(R.string.morbix_pfmraicare_expected_income_show_more),
    val showLess: Localizer = Localizer.Res(R.string.morbix_pfmraicare_expected_income_show_less),
    val spendPercentage: Localizer = Localizer.Res(R.string.morbix_pfmraicare_expected_income_spend_percentage),
    val incomeLabel: Localizer = Localizer.Res(R.string.morbix_pfmraicare_expected_income_income_label),
    val plannedIncomeLabel: Localizer = Localizer.Res(R.string.morbix_pfmraicare_closed_income_planned_income_label),
    val tipMoreThenPlanned: Localizer = Localizer.Res(R.string.morbix_pfmraicare_closed_income_tip_more_then_planned),
    val tipLessThenPlanned: Localizer = Localizer.Res(R.string.morbix_pfmraicare_closed_income_tip_less_then_planned),
    val tipEqualPlanned: Localizer = Localizer.Res(R.string.morbix_pfmraicare_closed_income_tip_equal_planned),
    val essentialExpenses: Localizer = Localizer.Res(R.string.morbix_pfmraicare_expected_income_essential_expenses),
    val nonEssentialExpenses: Localizer = Localizer.Res(R.string.morbix_pfmraicare_expected_income_non_essential_expenses)

)
