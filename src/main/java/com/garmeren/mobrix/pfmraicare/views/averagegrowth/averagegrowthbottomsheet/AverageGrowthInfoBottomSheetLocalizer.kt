/*
 * Groups the sheet's texts as Localizer string resources with default values, so callers can pass
 * other texts.
 */
package com.garmeren.mobrix.pfmraicare.views.averagegrowth.averagegrowthbottomsheet

import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.pfmraicare.R

/**
 * As a data class, copy can replace one text and keep the others; boldCaptions holds one entry by
 * default.
 */
data class AverageGrowthInfoBottomSheetLocalizer(
    val heading: Localizer = Localizer.Res(
        R.string.morbix_pfmraicare_average_growth_bottom_sheet_headline_group_heading
    ),
    val caption: Localizer = Localizer.Res(
        R.string.morbix_pfmraicare_average_growth_bottom_sheet_headline_group_caption
    ),
    val boldCaptions: List<Localizer> = listOf(
        Localizer.Res(
            R.string.morbix_pfmraicare_average_growth_bottom_sheet_headline_group_bold_caption
        )
    ),
    val buttonLabel: Localizer = Localizer.Res(
        R.string.morbix_pfmraicare_average_growth_bottom_sheet_button_label
    )
)
