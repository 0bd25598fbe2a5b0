package com.garmeren.mobrix.design.input.code

import androidx.compose.ui.input.key.KeyEvent

// Key handler that never consumes the event.
private object CodeInputKeyNotConsumed : (KeyEvent) -> Boolean {
    /**
     * Returning false lets the key event keep propagating to other handlers.
     */
    override fun invoke(keyEvent: KeyEvent): Boolean = false
}
