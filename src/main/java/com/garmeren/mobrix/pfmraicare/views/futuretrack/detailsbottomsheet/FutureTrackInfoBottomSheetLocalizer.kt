/*
 * Holds the sheet's texts as Localizer values that default to string resources, so callers can
 * pass other text.
 */
package com.garmeren.mobrix.pfmraicare.views.futuretrack.detailsbottomsheet

import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.pfmraicare.R

data class FutureTrackInfoBottomSheetLocalizer(
    val heading: Localizer = Localizer.Res(R.string.morbix_pfmraicare_future_track_bottom_sheet_headline_group_heading),
    val caption: Localizer = Localizer.Res(R.string.morbix_pfmraicare_future_track_bottom_sheet_headline_group_caption),
    val boldCaptions: List<Localizer> = listOf(Localizer.Res(R.string.morbix_pfmraicare_future_track_bottom_sheet_headline_group_bold_caption)),
    val buttonLabel: Localizer = Localizer.Res(R.string.morbix_pfmraicare_future_track_bottom_sheet_button_label)
)
