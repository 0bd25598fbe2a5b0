/*
 * Shows the selection screen with four items, each a looked-up string suffixed 0 to 3, none
 * selected.
 */
package com.garmeren.mobrix.itemselection

import androidx.compose.runtime.Composable

import StringLookup.StringLookup

val itemSelectionScreenPreviewContent: @Composable () -> Unit = {
    ItemSelectionScreen(List(4) { StringLookup.lookup(23628) + it }, selectedItem = null, onDone = {  })
}
