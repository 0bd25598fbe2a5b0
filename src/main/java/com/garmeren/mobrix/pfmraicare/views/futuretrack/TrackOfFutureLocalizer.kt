/*
 * Groups the texts for the future-track view into one value: five strings resolved through
 * Localizer.Res, plus nested localizers for the details and info bottom sheets.
 */
package com.garmeren.mobrix.pfmraicare.views.futuretrack

import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.pfmraicare.R
import com.garmeren.mobrix.pfmraicare.views.futuretrack.detailsbottomsheet.FutureTrackDetailsBottomSheetLocalizer
import com.garmeren.mobrix.pfmraicare.views.futuretrack.detailsbottomsheet.FutureTrackInfoBottomSheetLocalizer

/**
 * Every field has a default, so a bare constructor call gives the standard texts, and copy can
 * replace any single text while keeping the rest.
 */
data class TrackOfFutureLocalizer(
    val title: Localizer = Localizer.Res(R.string.morbix_pfmraicare_track_of_future_title),
    val info: Localizer = Localizer.Res(R.string.morbix_pfmraicare_track_of_future_info),
    val description: Localizer = Localizer.Res(R.string.morbix_pfmraicare_track_of_future_description),
    val buttonLabel: Localizer = Localizer.Res(R.string.morbix_pfmraicare_track_of_future_button),
    val moneyIconDescription: Localizer = Localizer.Res(R.string.morbix_pfmraicare_track_of_future_money_icon_description),
    val bottomSheetDetails: FutureTrackDetailsBottomSheetLocalizer = FutureTrackDetailsBottomSheetLocalizer(),
    val bottomSheetInfo: FutureTrackInfoBottomSheetLocalizer = FutureTrackInfoBottomSheetLocalizer()
)
