/*
 * Three spinner states; SpinnerDefaults uses Loading as its default state.
 */
package com.garmeren.mobrix.design.loader

public enum class SpinnerState {
    Loading,
    Success,
    Danger
}
