/*
 * Callback that forces a ConstraintLayout remeasure by invalidating a Boolean state and marking
 * the inline constraint set dirty.
 */
package com.garmeren.mobrix.design.offersbanner

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class OffersBannerRemeasure(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl,
) : () -> Unit {
    override fun invoke() {
        // Toggling, not assigning true, guarantees the value differs on every call, so each
        // invocation triggers invalidation.
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.setKnownDirty(true)
    }
}
