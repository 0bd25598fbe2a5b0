/*
 * Gathers the localized texts for the total budget view into one immutable value. Every field
 * defaults to a string resource, so callers can build it with no arguments, or override single
 * texts through named arguments or copy.
 */
package com.garmeren.mobrix.pfmraicare.views.totalbudget

import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.pfmraicare.R
import com.garmeren.mobrix.pfmraicare.views.totalbudget.monthselection.MonthSelectionBottomSheetLocalizer
import com.garmeren.mobrix.pfmraicare.views.totalbudget.totalbudgetbottomsheet.TotalBudgetBottomSheetLocalizer

/**
 * The two nested localizers are fields here, so one object carries the texts of the view and of
 * both of its bottom sheets down the tree together.
 */
data class TotalBudgetLocalizer(
    val title: Localizer = Localizer.Res(R.string.morbix_pfmraicare_total_budget_title),
    val titlePreviousMonth: Localizer = Localizer.Res(R.string.morbix_pfmraicare_total_budget_title_previous_months),
    val info: Localizer = Localizer.Res(R.string.morbix_pfmraicare_total_budget_info),
    val select: Localizer = Localizer.Res(R.string.morbix_pfmraicare_total_budget_select),
    val totalBudgetBottomSheetLocalizer: TotalBudgetBottomSheetLocalizer = TotalBudgetBottomSheetLocalizer(),
    val monthSelectionBottomSheetLocalizer: MonthSelectionBottomSheetLocalizer = MonthSelectionBottomSheetLocalizer()
)
