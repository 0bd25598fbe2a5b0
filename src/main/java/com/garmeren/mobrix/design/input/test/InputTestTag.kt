/*
 * Names the parts of a text input that tests can tag.
 */
package com.garmeren.mobrix.design.input.test

enum class InputTestTag {
    Label,
    Input,
    Message,
    Counter,
    Leading,
    Trailing,
    Placeholder
}
