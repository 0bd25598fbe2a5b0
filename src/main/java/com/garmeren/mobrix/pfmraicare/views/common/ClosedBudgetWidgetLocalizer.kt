/*
 * Gathers seven Localizer texts for a closed budget widget, four pill labels and three comparison
 * phrases, each defaulting to Localizer.Res pointing at a string resource in this module's R
 * class.
 */
package com.garmeren.mobrix.pfmraicare.views.common

import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.pfmraicare.R

/**
 * Every parameter has a default, so the no-argument constructor yields the resource-backed texts,
 * while callers can replace single entries by name or through the copy function that a data class
 * provides.
 */
data class ClosedBudgetWidgetLocalizer(

    val pillIncreaseLabel : Localizer = Localizer.Res(R.string.morbix_pfmraicare_closed_budget_widget_pill_increase_label),
    val pillDecreaseLabel : Localizer = Localizer.Res(R.string.morbix_pfmraicare_closed_budget_widget_pill_decrease_label),
    val pillOverspentLabel : Localizer = Localizer.Res(R.string.morbix_pfmraicare_closed_budget_widget_pill_overspent_label),
    val pillOnBudgetLabel : Localizer = Localizer.Res(R.string.morbix_pfmraicare_closed_budget_widget_pill_on_budget_label),
    val exactAsPlanned : Localizer = Localizer.Res(R.string.morbix_pfmraicare_closed_budget_widget_exact_as_planned),
    val moreThanPlanned : Localizer = Localizer.Res(R.string.morbix_pfmraicare_closed_budget_widget_more_then_planned),
    val lessThanPlanned : Localizer = Localizer.Res(R.string.morbix_pfmraicare_closed_budget_widget_less_then_planned),
)
