/*
 * Holds the title text for the previous-month-closed cell, which defaults to its string resource.
 */
package com.garmeren.mobrix.pfmraicare.views.previousmonthclosed

import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.pfmraicare.R

data class PreviousMonthClosedLocalizer(
    val title: Localizer = Localizer.Res(R.string.morbix_pfmraicare_previous_month_closed_title)
)
