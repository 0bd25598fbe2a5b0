package com.garmeren.mobrix.design.tables.swipe

/**
 * Directions are named by start and end rather than left and right.
 */
enum class SwipeDirection {
    /**
     * Represents a drag gesture from left to right
     */
    StartToEnd,

    /**
     * Represents a drag gesture from right to left
     */
    EndToStart
}
