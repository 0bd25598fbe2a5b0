/*
 * Bundles the string resources for the savings widgets, each held as a resource-backed Localizer,
 * so a screen takes all its text from one object.
 */
package com.garmeren.mobrix.pfmraicare.views.expectedsavings

import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.pfmraicare.R

/**
 * Every property has a default, so ExpectedSavingsLocalizer() needs no arguments; because it is a
 * data class, copy can replace one entry, such as a test string, while keeping the rest.
 */
data class ExpectedSavingsLocalizer(
    val title: Localizer = Localizer.Res(R.string.morbix_pfmraicare_budget_close_savings_title),
    val expectedTitle: Localizer = Localizer.Res(R.string.morbix_pfmraicare_expected_savings_title),
    val tipLabel: Localizer = Localizer.Res(R.string.morbix_pfmraicare_expected_savings_tip_label),
    val xOfYourIncomeLabel: Localizer = Localizer.Res(R.string.morbix_pfmraicare_expected_savings_x_of_your_income_label),
    val plannedIncomeLabel: Localizer = Localizer.Res(R.string.morbix_pfmraicare_closed_income_planned_income_label),
    val tipMoreThenPlanned: Localizer = Localizer.Res(R.string.morbix_pfmraicare_closed_income_tip_more_then_planned),
    val tipLessThenPlanned: Localizer = Localizer.Res(R.string.morbix_pfmraicare_closed_income_tip_less_then_planned),
    val tipEqualPlanned: Localizer = Localizer.Res(R.string.morbix_pfmraicare_closed_income_tip_equal_planned)
)
