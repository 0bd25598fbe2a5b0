package com.garmeren.mobrix.design.cards

import androidx.compose.runtime.MutableState

/**
 * Clears the information about the dragging card.
 *
 * @param draggingCard see [animateDragStop]
 */
internal class ClearDraggingCard(
    private val draggingCard: MutableState<TempCard?>
) : () -> Unit {
    override fun invoke() {
        // Null means no drag, allowing DragStartAction to begin the next one.
        draggingCard.value = null
    }
}
