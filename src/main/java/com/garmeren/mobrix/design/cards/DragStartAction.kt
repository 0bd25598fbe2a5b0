package com.garmeren.mobrix.design.cards

import androidx.compose.runtime.MutableState

/**
 * If no card is currently being dragged, starts the dragging of the top card.
 *
 * @param onDragStarted optional callback invoked with the top card
 */
internal class DragStartAction(
    private val onDragStarted: ((Card) -> Unit)?,
    private val draggingCard: MutableState<TempCard?>,
    private val cards: MutableState<List<Card>>
) : () -> Unit {
    override fun invoke() {
        // An existing drag, including one still animating, is never replaced.
        if (draggingCard.value == null) {
            // Requires a non-empty list; index 0 is the top card. The callback fires before
            // draggingCard is set.
            onDragStarted?.invoke(cards.value[0])
            draggingCard.value =
                TempCard(
                    card = cards.value[0],
                    currentPos = 0,
                    isAnimating = false
                )
        }
    }
}
