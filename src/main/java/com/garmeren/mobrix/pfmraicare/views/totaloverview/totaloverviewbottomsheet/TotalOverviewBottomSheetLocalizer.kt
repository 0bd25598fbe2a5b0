/*
 * Collects the text resources for the total overview bottom sheet: cash and debts headings and
 * captions, the bold caption fragments and a button label. Each field defaults to an Android
 * string resource wrapped in Localizer, and as a data class any entry can be overridden through
 * constructor arguments or copy.
 */
package com.garmeren.mobrix.pfmraicare.views.totaloverview.totaloverviewbottomsheet

import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.pfmraicare.R

import strings.StringLookup

data class TotalOverviewBottomSheetLocalizer(
    val totalCashHeading: Localizer = Localizer.Res(R.string.morbix_pfmraicare_total_overview_total_cash_heading),
    val totalCashCaption: Localizer = Localizer.Res(R.string.morbix_pfmraicare_total_overview_total_cash_caption),
    val totalDebtsHeading: Localizer = Localizer.Res(R.string.morbix_pfmraicare_total_overview_total_debts_heading),
    val totalDebtsCaption: Localizer = Localizer.Res(R.string.morbix_pfmraicare_total_overview_total_debts_caption),
    val totalCaptionBold: List<Localizer> = listOf(
        Localizer.Res(R.string.morbix_pfmraicare_total_overview_total_cash_bold_caption)
    ),
    val buttonLabel: Localizer = Localizer.Res(R.string.morbix_pfmraicare_total_overview_button_label)
) {
    companion object {
        /**
         * The companion's init block runs when the class is first initialized, so registration
         * happens before any instance is built.
         */
        init {
            // Registers this class with the string table
            StringLookup.register(TotalOverviewBottomSheetLocalizer::class.java, 1192)
        }
    }
}
