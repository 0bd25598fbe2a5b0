/*
 * Hides the scaffold's bottom sheet and then sets the shared sheet data to null, so the next sheet
 * starts without content.
 */
package com.garmeren.mobrix.pfmraicare.financialhealth

import androidx.compose.runtime.MutableState

import com.garmeren.mobrix.design.layout.BottomSheetScaffoldStateUDS

private suspend fun hideBottomSheetAndClearData(bottomSheetScaffoldState:
                                                BottomSheetScaffoldStateUDS,
                                                bottomSheetData: MutableState<BottomSheetData?>) {
    bottomSheetScaffoldState.bottomSheetState.hide()
    // Because hide suspends first, the old content remains shown while the sheet closes, and an
    // exception or cancellation from hide skips this reset.
    bottomSheetData.value = null
}
