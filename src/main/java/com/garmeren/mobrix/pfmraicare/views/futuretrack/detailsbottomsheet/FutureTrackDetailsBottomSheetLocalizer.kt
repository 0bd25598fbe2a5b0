/*
 * Groups the sheet's localizable texts, each defaulting to a string resource wrapped in
 * Localizer.Res. Being a data class with defaults, any single label can be replaced through a
 * named argument or copy.
 */
package com.garmeren.mobrix.pfmraicare.views.futuretrack.detailsbottomsheet

import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.pfmraicare.R

data class FutureTrackDetailsBottomSheetLocalizer(
    val heading: Localizer = Localizer.Res(R.string.morbix_pfmraicare_future_track_details_headline_group_heading),
    val openingBalanceLabel: Localizer = Localizer.Res(R.string.morbix_pfmraicare_future_track_details_opening_balance_label),
    val buttonLabel: Localizer = Localizer.Res(R.string.morbix_pfmraicare_future_track_details_bottomsheet_button_label)
)
