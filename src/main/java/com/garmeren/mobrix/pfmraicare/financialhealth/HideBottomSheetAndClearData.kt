/*
 * Hides the scaffold's bottom sheet and then clears the shared sheet data, so no content is held
 * once the sheet is gone.
 */
package com.garmeren.mobrix.pfmraicare.financialhealth

import androidx.compose.runtime.MutableState

import com.garmeren.mobrix.design.layout.BottomSheetScaffoldStateUDS

private suspend fun hideBottomSheetAndClearData(bottomSheetScaffoldState:
                                                BottomSheetScaffoldStateUDS,
                                                bottomSheetData: MutableState<BottomSheetData?>) {
    bottomSheetScaffoldState.bottomSheetState.hide()
    // The data is cleared only after hide returns, so the content stays visible while the sheet
    // closes; if hide throws or is cancelled, the data stays set.
    bottomSheetData.value = null
}
