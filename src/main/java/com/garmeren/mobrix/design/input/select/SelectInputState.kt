/*
 * Names the four states a select input can be in.
 */
package com.garmeren.mobrix.design.input.select

enum class SelectInputState {
    Default,
    Success,
    Danger,
    Selected
}
