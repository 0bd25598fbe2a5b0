/*
 * Holds the localized text for the average growth card, each entry defaulting to a string
 * resource, plus the localizer for its info bottom sheet.
 */
package com.garmeren.mobrix.pfmraicare.views.averagegrowth

import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.pfmraicare.R
import com.garmeren.mobrix.pfmraicare.views.averagegrowth.averagegrowthbottomsheet.AverageGrowthInfoBottomSheetLocalizer

/**
 * A replacement label must accept the two arguments that AverageGrowth passes, in the same order.
 */
data class AverageGrowthLocalizer(
    val label: Localizer = Localizer.Res(R.string.morbix_pfmraicare_average_growth_label),
    val squircleDescription: Localizer = Localizer.Res(R.string.morbix_pfmraicare_average_growth_squircle_description),
    val info: Localizer = Localizer.Res(R.string.morbix_pfmraicare_average_growth_info),
    val infoBottomSheet: AverageGrowthInfoBottomSheetLocalizer = AverageGrowthInfoBottomSheetLocalizer()
)
