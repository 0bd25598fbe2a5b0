/*
 * Gathers the localizable texts for a financial health indicator with green, yellow and red
 * states, a bottom sheet, and a nested set of budget reduction texts. Every value defaults to a
 * string resource, so constructing it with no arguments gives the standard texts, while callers
 * can replace single entries by named argument or through copy().
 */
package com.garmeren.mobrix.pfmraicare.views.healthindicator

import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.pfmraicare.R
import com.garmeren.mobrix.pfmraicare.views.budgetreduction.BudgetReductionLocalizer

/**
 * boldDescriptions holds three entries in green, yellow, red order, so an index into it follows
 * that sequence; bottomSheetBoldDescriptions also holds three entries, one for each numbered bold
 * resource. Kotlin evaluates default arguments on each call, so every construction that relies on
 * the default gets a new BudgetReductionLocalizer.
 */
data class HealthIndicatorLocalizer(
    val greenTitle: Localizer = Localizer.Res(R.string.morbix_pfmraicare_financial_health_indicator_green_title),
    val greenDescription: Localizer = Localizer.Res(R.string.morbix_pfmraicare_financial_health_indicator_green_description),
    val yellowTitle: Localizer = Localizer.Res(R.string.morbix_pfmraicare_financial_health_indicator_yellow_title),
    val yellowDescription: Localizer = Localizer.Res(R.string.morbix_pfmraicare_financial_health_indicator_yellow_description),
    val redTitle: Localizer = Localizer.Res(R.string.morbix_pfmraicare_financial_health_indicator_red_title),
    val redDescription: Localizer = Localizer.Res(R.string.morbix_pfmraicare_financial_health_indicator_red_description),
    val boldDescriptions: List<Localizer> = listOf(
        Localizer.Res(R.string.morbix_pfmraicare_financial_health_indicator_green_bold_description),
        Localizer.Res(R.string.morbix_pfmraicare_financial_health_indicator_yellow_bold_description),
        Localizer.Res(R.string.morbix_pfmraicare_financial_health_indicator_red_bold_description)
    ),
    val findOutMore: Localizer = Localizer.Res(R.string.morbix_pfmraicare_financial_health_indicator_find_out_more),
    val bottomSheetTitle: Localizer = Localizer.Res(R.string.morbix_pfmraicare_financial_health_indicator_bottom_sheet_title),
    val bottomSheetDescription: Localizer = Localizer.Res(R.string.morbix_pfmraicare_financial_health_indicator_bottom_sheet_description),
    val bottomSheetBoldDescriptions: List<Localizer> = listOf(
        Localizer.Res(R.string.morbix_pfmraicare_financial_health_indicator_bottom_sheet_bold1_description),
        Localizer.Res(R.string.morbix_pfmraicare_financial_health_indicator_bottom_sheet_bold2_description),
        Localizer.Res(R.string.morbix_pfmraicare_financial_health_indicator_bottom_sheet_bold3_description)
    ),
    val bottomSheetButtonLabel: Localizer = Localizer.Res(R.string.morbix_pfmraicare_financial_health_indicator_bottom_sheet_button_label),
    val budgetReductionLocalizer: BudgetReductionLocalizer = BudgetReductionLocalizer()
)
