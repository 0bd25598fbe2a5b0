/*
 * Maps each toolbar state to whether its button is visible and whether it is enabled.
 */
package com.garmeren.mobrix.design.chat.toolbar

internal enum class ChatToolBarStates(
    val buttonEnabled: Boolean,
    val buttonVisible: Boolean
) {
    /**
     * Only the typed states enable the button, and EmptyFocused shows it disabled.
     */
    Initial(false, false), TypedFocused(true, true), EmptyFocused(
        false,
        true
    ),
    TypedUnfocused(true, true)
}
