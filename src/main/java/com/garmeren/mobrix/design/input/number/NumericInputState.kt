/*
 * Lists the states a numeric input moves through, empty to loading.
 */
package com.garmeren.mobrix.design.input.number

public enum class NumericInputState {
    Empty, Typing, Success, Danger, Loading
}
