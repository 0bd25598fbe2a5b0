/*
 * Holds the figures shown by the future track card, plus the details payload its button passes to
 * onCTAClick.
 */
package com.garmeren.mobrix.pfmraicare.views.futuretrack

import com.garmeren.mobrix.pfmraicare.views.futuretrack.detailsbottomsheet.FutureTrackDetailsBottomSheetData

data class FutureTrackAverageGrowth(
    val currency: String,
    val averageGrowth: Double,
    val predictGrowth: Double,
    val monthsForGrowth: Int,
    val futureTrackDetailsBottomSheetData: FutureTrackDetailsBottomSheetData
)
