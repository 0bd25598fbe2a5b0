/*
 * Closes the search sheet with the same steps as hideSearchSheet, but sets the search key from
 * t.a(54229); the keyboard hides only after the sheet's suspending hide returns.
 */
package com.garmeren.mobrix.foreignpayments.dynamicform

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController

import com.garmeren.mobrix.design.layout.BottomSheetScaffoldStateUDS

import ypncmcas.t

suspend fun hideSearchSheetFromContent4(
    bottomSheetScaffoldState: BottomSheetScaffoldStateUDS,
    keyboardController: SoftwareKeyboardController?,
    searchKeyDelegate: MutableState<String>
) {
    // Hide search sheet
    searchKeyDelegate.value = t.a(54229)
    bottomSheetScaffoldState.bottomSheetState.hide()
    keyboardController?.hide()
}
