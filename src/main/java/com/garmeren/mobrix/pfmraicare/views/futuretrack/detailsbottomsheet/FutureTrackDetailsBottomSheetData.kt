/*
 * Holds the opening balance with its date and currency, plus the rows the details sheet renders.
 */
package com.garmeren.mobrix.pfmraicare.views.futuretrack.detailsbottomsheet

data class FutureTrackDetailsBottomSheetData(
    val openingBalanceDate: String,
    val openingBalance: Double,
    val openingBalanceCurrency: String,
    val listCells: List<FutureTrackDetailsBottomSheetCellData>
)
