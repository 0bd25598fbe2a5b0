/*
 * Groups the texts a close-budget view needs for its title, its planned-income comparison, its
 * tips and its status pills.
 */
package com.garmeren.mobrix.pfmraicare.views.common

import com.garmeren.mobrix.design.util.Localizer

/**
 * As a data class it gets value equality, copy and componentN over all eleven Localizer fields.
 */
data class CloseBudgetLocalizer(
    val title: Localizer,
    val plannedIncomeLabel: Localizer,
    val exactAsPlanned: Localizer,
    val morePlanned: Localizer,
    val lessPlanned: Localizer,
    val tipMoreThenPlanned: Localizer,
    val tipLessThenPlanned: Localizer,
    val tipEqualPlanned: Localizer,
    val successPillLabel: Localizer,
    val warningPillLabel: Localizer,
    val onBudgetPillLabel: Localizer,
)
