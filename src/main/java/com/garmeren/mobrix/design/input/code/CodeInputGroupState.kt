package com.garmeren.mobrix.design.input.code

/**
 * Represents the state of a CodeInputGroup component.
 */
public enum class CodeInputGroupState {
    /**
     * Public group states, kept separate from the internal per-field CodeInputState entries.
     */
    Default,

    Typing,

    Success,

    Danger,
}
