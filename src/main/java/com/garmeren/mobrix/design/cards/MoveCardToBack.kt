package com.garmeren.mobrix.design.cards

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

/**
 * Moves a specified card to the back of the stack.
 * This function takes a card index and moves the card to the end of the cards list.
 * It also increments the pager position.
 *
 * @param cards The mutable state holding the list of cards in the stack
 * @param pagerPosition The mutable state holding the current position in the pager
 */
internal class MoveCardToBack(
    private val cards: MutableState<List<Card>>,
    private val pagerPosition: MutableIntState
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        // A new list is assigned so the state registers a change.
        cards.value.toMutableList().also {
            // E.g. [A, B, C] with index 0 becomes [B, C, A].
            it.add(it.removeAt(index))
            cards.value = it
        }
        // Increments on every move and is never wrapped to the card count.
        pagerPosition.intValue++
    }
}
