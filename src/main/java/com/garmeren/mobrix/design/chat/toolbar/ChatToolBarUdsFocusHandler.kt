/*
 * Turns each press on the chat toolbar into input focus, a shown keyboard and a collapsed toolbar.
 * Call the invoke operator from a pointer-input block, because it is an extension on
 * PointerInputScope.
 */
package com.garmeren.mobrix.design.chat.toolbar

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.platform.SoftwareKeyboardController

internal class ChatToolBarUdsFocusHandler(
    private val focusRequester: FocusRequester,
    private val keyboard: SoftwareKeyboardController?,
    private val isExpanded: MutableState<Boolean>
) {
    suspend operator fun PointerInputScope.invoke() {
        awaitEachGesture {
            val down = awaitFirstDown()
            // Only a down that is still pressed triggers the handler; the rest of each gesture is
            // ignored until the next one starts.
            if (down.pressed) {
                focusRequester.requestFocus()
                keyboard?.show()
                // This writes the shared state, so every reader of isExpanded sees the toolbar
                // collapse.
                isExpanded.value = false
            }
        }
    }
}
