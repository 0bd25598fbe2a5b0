/*
 * Supplies a semantics block for the small button that sets no properties, so the node's semantics
 * stay as they are.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

internal object ButtonSmallDescription : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) = Unit
}
