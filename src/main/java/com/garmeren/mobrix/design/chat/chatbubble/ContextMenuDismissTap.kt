/*
 * Turns each tap into a change of a shared integer counter, so code that reads the counter can
 * dismiss a context menu whenever the count moves.
 */
package com.garmeren.mobrix.design.chat.chatbubble

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Increments the context menu dismiss signal on every tap.
 */
internal class ContextMenuDismissTap(
    private val state: MutableIntState,
) {
    /**
     * Call with a PointerInputScope receiver, such as inside a pointerInput block; it suspends
     * while it listens for taps.
     */
    suspend operator fun PointerInputScope.invoke() {
        // Only onTap is handled, so each completed tap raises the count by exactly one.
        detectTapGestures(
            onTap = {
                state.intValue = state.intValue + 1
            }
        )
    }
}
