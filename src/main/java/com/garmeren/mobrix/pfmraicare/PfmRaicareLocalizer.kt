/*
 * Groups the feature's localizers: the screen and data localizers plus two bottom sheet button
 * labels, each with a resource default that callers can replace.
 */
package com.garmeren.mobrix.pfmraicare

import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.pfmraicare.financialhealth.FinancialHealthLocalizer

data class PfmRaicareLocalizer(
    val financialHealthScreen: FinancialHealthScreenLocalizer = FinancialHealthScreenLocalizer(),
    val financialHealthData: FinancialHealthLocalizer = FinancialHealthLocalizer(),
    val errorBottomSheetButtonLabel: Localizer = Localizer.Res(R.string.morbix_pfmraicare_error_bottom_sheet_label),
    val bottomSheetButtonLabel: Localizer = Localizer.Res(R.string.morbix_pfmraicare_bottom_sheet_label),
)
