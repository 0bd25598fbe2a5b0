/*
 * Groups the text for the net growth view: each label is a Localizer defaulting to a string
 * resource, and the info bottom sheet's localizer is nested inside.
 */
package com.garmeren.mobrix.pfmraicare.views.netgrowth

import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.pfmraicare.R

/**
 * Every field has a default, so NetGrowthLocalizer() gives the full set and callers replace single
 * entries by named argument or copy.
 */
data class NetGrowthLocalizer(
    val cashFlowLabel: Localizer = Localizer.Res(R.string.morbix_pfmraicare_net_growth_cash_flow_label),
    val monthlyGrowthLabel: Localizer = Localizer.Res(R.string.morbix_pfmraicare_net_growth_monthly_growth_label),
    val info: Localizer = Localizer.Res(R.string.morbix_pfmraicare_net_growth_info),
    val squircleDescription: Localizer =
        Localizer.Res(R.string.morbix_pfmraicare_net_growth_squircle_description),
    val netGrowthInfoBottomSheetLocalizer: NetGrowthInfoBottomSheetLocalizer = NetGrowthInfoBottomSheetLocalizer(),
)
