package com.garmeren.mobrix.design.chat.chatbubble

/**
 * Each value is saved and restored as the bubble's settled anchor.
 */
internal enum class BubbleSwipedValue {
    /**
     * The initial state of the swiped bubble, before any swipes occurred.
     */
    Default,

    /**
     * The state of the swiped cell after the first swipe.
     */
    Swiped,
}
