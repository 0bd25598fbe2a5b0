/*
 * Holds the text sources the budget structure widget reads: one title, one amount label and four
 * legend names.
 */
package com.garmeren.mobrix.pfmraicare.views.budgetstructure

import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.design.util.Localizer.Res
import com.garmeren.mobrix.pfmraicare.R

/**
 * Each default points to a string resource. Because this is a data class, a caller can use copy to
 * replace a single entry. The label entry is resolved with the formatted amount as its argument.
 */
data class BudgetStructureLocalizer(
    val title: Localizer = Res(R.string.morbix_pfmraicare_budget_structure_title),
    val label: Localizer = Res(R.string.morbix_pfmraicare_budget_structure_label),
    val legendNeed: Localizer = Res(R.string.morbix_pfmraicare_budget_structure_legend_need),
    val legendWant: Localizer = Res(R.string.morbix_pfmraicare_budget_structure_legend_want),
    val legendSave: Localizer = Res(R.string.morbix_pfmraicare_budget_structure_legend_save),
    val legendNcf: Localizer = Res(R.string.morbix_pfmraicare_budget_structure_legend_ncf),
)
