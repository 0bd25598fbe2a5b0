/*
 * Holds the five localized texts of the net growth info bottom sheet.
 */
package com.garmeren.mobrix.pfmraicare.views.netgrowth

import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.pfmraicare.R

/**
 * Every field defaults to a string resource, so callers pass or copy in only the texts they want
 * to replace.
 */
data class NetGrowthInfoBottomSheetLocalizer(
    val headingText: Localizer = Localizer.Res(R.string.morbix_pfmraicare_net_growth_info_bottom_sheet_heading),
    val captionText: Localizer = Localizer.Res(R.string.morbix_pfmraicare_net_growth_info_bottom_sheet_caption),
    val newGrowthChangeText: Localizer = Localizer.Res(R.string.morbix_pfmraicare_net_growth_info_bottom_sheet_new_growth_change),
    val netGrowthInfoLabel: Localizer = Localizer.Res(R.string.morbix_pfmraicare_net_growth_info_bottom_sheet_net_growth_info_label),
    val buttonLabel: Localizer = Localizer.Res(R.string.morbix_pfmraicare_net_growth_info_bottom_sheet_net_growth_button_label),
)
