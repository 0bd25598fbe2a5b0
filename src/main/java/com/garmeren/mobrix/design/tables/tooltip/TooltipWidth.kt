/*
 * Pairs each tooltip width choice with a fraction of the screen.
 */
package com.garmeren.mobrix.design.tables.tooltip

enum class TooltipWidth(val fraction: Float) {
    FULL_SCREEN(1.0f),
    HALF_SCREEN(0.5f)
}
