/*
 * Bundles the string resources for the month selection sheet as Localizer values.
 */
package com.garmeren.mobrix.pfmraicare.views.totalbudget.monthselection

import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.pfmraicare.R

/**
 * Both fields have defaults, so a caller can override one text alone.
 */
data class MonthSelectionBottomSheetLocalizer(
    val budgetItemTitle: Localizer =
        Localizer.Res(R.string.mobrix_pfmraicare_budget_item_title),
    val buttonLabel: Localizer =
        Localizer.Res(R.string.morbix_pfmraicare_month_selector_bottom_sheet_button_label)
)
