/*
 * Supplies the budget-reduction cell's title as a Localizer, which defaults to a string resource
 * and can be replaced.
 */
package com.garmeren.mobrix.pfmraicare.views.budgetreduction

import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.pfmraicare.R

data class BudgetReductionLocalizer(
    val title: Localizer = Localizer.Res(R.string.morbix_pfmraicare_budget_reduction_title),
)
