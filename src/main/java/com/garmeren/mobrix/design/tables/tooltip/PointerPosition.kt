package com.garmeren.mobrix.design.tables.tooltip

/**
 * Specifies the position of the tooltip pointer.
 *
 * The pointer sits either at the top (top positions) or at the bottom (bottom positions).
 * Horizontally, it is placed at the left, center, or right.
 */
enum class PointerPosition(internal val top: Boolean) {
    /**
     * Pointer points from the top-right corner.
     */
    TOP_RIGHT(true),

    /**
     * Pointer points from the top-left corner.
     */
    TOP_LEFT(true),

    /**
     * Pointer points from the top-center position.
     */
    TOP_CENTER(true),

    /**
     * Pointer points from the bottom-right corner.
     */
    BOTTOM_RIGHT(false),

    /**
     * Pointer points from the bottom-left corner.
     */
    BOTTOM_LEFT(false),

    /**
     * Pointer points from the bottom-center position.
     */
    BOTTOM_CENTER(false)
}
