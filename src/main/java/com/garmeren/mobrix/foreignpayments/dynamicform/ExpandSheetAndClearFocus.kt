/*
 * Expands the bottom sheet, then clears focus with force set to true once the suspending expand
 * call has returned.
 */
package com.garmeren.mobrix.foreignpayments.dynamicform

import androidx.compose.ui.focus.FocusManager

import com.garmeren.mobrix.design.layout.BottomSheetScaffoldStateUDS

suspend fun expandSheetAndClearFocus(
    bottomSheetScaffoldState: BottomSheetScaffoldStateUDS,
    focusManager: FocusManager
) {
    bottomSheetScaffoldState.bottomSheetState.expand()
    focusManager.clearFocus(true)
}
