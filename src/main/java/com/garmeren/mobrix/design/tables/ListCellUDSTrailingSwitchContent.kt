/*
 * Semantics lambda for the switch trailing slot; invoking it sets no property on the receiver.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

internal object ListCellUDSTrailingSwitchContent : (SemanticsPropertyReceiver) -> Unit {
  override fun invoke(receiver: SemanticsPropertyReceiver) {
  }
}
