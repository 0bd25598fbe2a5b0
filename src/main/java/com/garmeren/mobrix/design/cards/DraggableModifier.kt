/*
 * Builds a modifier that sends only horizontal drag deltas to the given draggable state.
 */
package com.garmeren.mobrix.design.cards

import androidx.compose.foundation.gestures.DraggableState
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Being composable, it can only be called during composition.
 */
@Composable
internal fun draggableModifier(draggableStateHorizontal: DraggableState) = Modifier.draggable(
    state = draggableStateHorizontal,
    orientation = Orientation.Horizontal,
)
