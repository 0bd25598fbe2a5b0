/*
 * One row of the details sheet: a label, an amount and its currency.
 */
package com.garmeren.mobrix.pfmraicare.views.futuretrack.detailsbottomsheet

data class FutureTrackDetailsBottomSheetCellData(
    val title: String,
    val value: Double,
    val currency: String,
)
