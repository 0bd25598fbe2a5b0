/*
 * Snapshots the constraint layout scope's container each time it is invoked. The first snapshot
 * seeds both the start and end states, and every later one is sent to the channel.
 */
package com.garmeren.mobrix.design.tables.tablecell

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class TableCellConstraintSetUpdater(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
) : () -> Unit {
    override fun invoke() {
        val rawConstraintSet = RawConstraintSet(scope.containerObject.clone())
        // The first snapshot seeds both states; later ones are sent through the channel.
        if (start.value == null || end.value == null) {
            start.value = rawConstraintSet
            end.value = start.value
        } else {
            // trySend never suspends and its result is ignored, so a snapshot the channel does not
            // accept is not delivered.
            channel.trySend(rawConstraintSet)
        }
    }
}
