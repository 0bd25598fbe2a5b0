/*
 * Holds the string resources for the net cash flow widget's title and label; callers can replace
 * either through the constructor.
 */
package com.garmeren.mobrix.pfmraicare.views.netcashflow

import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.pfmraicare.R

data class NetCashFlowLocalizer(
    val title: Localizer = Localizer.Res(
        resId = R.string.morbix_pfmraicare_net_cash_flow_title,
    ),
    val label: Localizer = Localizer.Res(
        resId = R.string.morbix_pfmraicare_net_cash_flow_label,
    ),
)
