/*
 * Three validation states, each mapped one-to-one onto the design system's text input look:
 * DEFAULT to Default, VALID to Success, INVALID to Danger.
 */
package com.garmeren.mobrix.foreignpayments.dynamicform

import com.garmeren.mobrix.design.input.base.TextInputState

enum class InputState {
    DEFAULT, VALID, INVALID;

    fun getTextInputState(): TextInputState = when(this) {
        DEFAULT -> TextInputState.Default
        VALID -> TextInputState.Success
        INVALID -> TextInputState.Danger
    }
}
