package com.garmeren.mobrix.design.feedback

/**
 * Holder class for the icon type: [STARS] or [SMILEY].
 */
enum class FeedbackStyle {
    /**
     * FeedbackData uses STARS when no style is given.
     */
    STARS, SMILEY
}
