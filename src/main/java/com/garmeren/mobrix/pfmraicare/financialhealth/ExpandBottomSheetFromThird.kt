/*
 * Opens the given scaffold's bottom sheet by calling expand, so it must be called from a
 * coroutine.
 */
package com.garmeren.mobrix.pfmraicare.financialhealth

import com.garmeren.mobrix.design.layout.BottomSheetScaffoldStateUDS

private suspend fun expandBottomSheet(bottomSheetScaffoldState: BottomSheetScaffoldStateUDS) {
    bottomSheetScaffoldState.bottomSheetState.expand()
}
