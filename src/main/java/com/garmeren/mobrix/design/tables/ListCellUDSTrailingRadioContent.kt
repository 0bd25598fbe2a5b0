/*
 * Semantics lambda for the radio trailing slot; invoking it sets no property on the receiver.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

internal object ListCellUDSTrailingRadioContent : (SemanticsPropertyReceiver) -> Unit {
  override fun invoke(receiver: SemanticsPropertyReceiver) {
  }
}
