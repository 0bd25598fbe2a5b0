/*
 * Captures the layout scope's current constraints as a cloned RawConstraintSet, then either seeds
 * the start and end states or forwards it to the channel.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

private class ListCellSnapshotAction(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
) : () -> Unit {
    override fun invoke() {
        val raw = RawConstraintSet(scope.containerObject.clone())
        // While either state is null, the snapshot becomes both start and end; otherwise it goes
        // to the channel through a non-suspending trySend.
        if (start.value == null || end.value == null) {
            start.value = raw
            end.value = start.value
        } else {
            channel.trySend(raw)
        }
    }
}
