/*
 * Closes the search sheet: it resets the shared search key, suspends until the sheet is hidden,
 * then hides the keyboard, a step skipped when no controller is present.
 */
package com.garmeren.mobrix.foreignpayments.dynamicform

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController

import com.garmeren.mobrix.design.layout.BottomSheetScaffoldStateUDS

import ypncmcas.t

suspend fun hideSearchSheet(
    bottomSheetScaffoldState: BottomSheetScaffoldStateUDS,
    keyboardController: SoftwareKeyboardController?,
    searchKeyDelegate: MutableState<String>
) {
    searchKeyDelegate.value = t.a(67534)
    bottomSheetScaffoldState.bottomSheetState.hide()
    keyboardController?.hide()
}
