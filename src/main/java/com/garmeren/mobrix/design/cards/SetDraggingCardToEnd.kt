package com.garmeren.mobrix.design.cards

import androidx.compose.runtime.MutableState

/**
 * Used in a drag stop specified in [animateDragStop] to set the index of the currently dragging card
 * to the last position of the stack and mark it as animating.
 *
 * @param draggingCard see [animateDragStop], passed through to [handleDragStopped].
 * @param cards see [animateDragStop]
 */
internal class SetDraggingCardToEnd(
    private val draggingCard: MutableState<TempCard?>,
    private val cards: MutableState<List<Card>>
) : () -> Unit {
    override fun invoke() {
        // Stays null when nothing is dragged. The index matches the last slot where MoveCardToBack
        // puts the card.
        draggingCard.value =
            draggingCard.value?.copy(
                currentPos = cards.value.size - 1,
                isAnimating = true,
            )
    }
}
