package com.garmeren.mobrix.design.cards

/**
 * Calls the specified onMovedBack function if available.
 *
 * @param onCardMovedBack optional callback invoked when the card moved back
 */
internal class CardMovedBackCallback(
    private val onCardMovedBack: (() -> Unit)?
) : () -> Unit {
    override fun invoke() {
        // Does nothing when no callback was supplied.
        onCardMovedBack?.invoke()
    }
}
