package com.garmeren.mobrix.design.input.base

/**
 * Represents the overall input state of text fields.
 *
 * @see TextInputState
 */
enum class InputPhase {
    /**
     * The user is entering the value.
     */
    Focused,

    /**
     * State when the field is unfocused and its content is empty.
     */
    UnfocusedEmpty,

    /**
     * State when the field is unfocused and its content is not empty.
     */
    UnfocusedNotEmpty,

    /**
     * State when the field is unfocused, its content is not empty and it has a state.
     *
     * @see TextInputState
     */
    UnfocusedNotEmptyWithState,
}
