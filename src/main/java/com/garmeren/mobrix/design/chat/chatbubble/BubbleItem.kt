package com.garmeren.mobrix.design.chat.chatbubble

import java.util.Date
import kotlin.DeprecationLevel

/**
 * BubbleItem holds everything needed to display a single bubble.
 *
 * @param bubbleContentType the content of the bubble
 * @param testTags the test tags used in ui tests
 * @param bubbleBadgeStatus the delivery and read status of the bubble
 * @param timestamp the timestamp of the bubble
 * @param bubbleError the error state of the bubble
 * @param swipeableState the swipe state of the bubble
 * @param senderName the name of the sender
 * @param errorContentDescription the bubble error content description
 * @param sendingContentDescription the bubble sending content description
 * @param readContentDescription the bubble read content description
 */
data class BubbleItem(
    val bubbleContentType: BubbleContentType,
    val testTags: ChatBubbleTestTags = ChatBubbleTestTags(),
    val bubbleBadgeStatus: BubbleBadgeStatus? = null,
    val timestamp: Date? = null,
    val bubbleError: BubbleError? = null,
    val swipeableState: BubbleSwipedState? = null,
    val errorContentDescription: String? = null,
    val sendingContentDescription: String? = null,
    val readContentDescription: String? = null,
    val senderName: String? = null,
) {
    /**
     * Kept at DeprecationLevel.HIDDEN so callers already compiled against this nine-argument
     * signature still link, while new source cannot see it and resolves to the primary
     * constructor. Items built through it always get a null senderName.
     */
    @Deprecated("Use primary constructor with senderName parameter", level = DeprecationLevel.HIDDEN)
    constructor(
        bubbleContentType: BubbleContentType,
        testTags: ChatBubbleTestTags = ChatBubbleTestTags(),
        bubbleBadgeStatus: BubbleBadgeStatus? = null,
        timestamp: Date? = null,
        bubbleError: BubbleError? = null,
        swipeableState: BubbleSwipedState? = null,
        errorContentDescription: String? = null,
        sendingContentDescription: String? = null,
        readContentDescription: String? = null
    ) : this(
        bubbleContentType = bubbleContentType,
        testTags = testTags,
        bubbleBadgeStatus = bubbleBadgeStatus,
        timestamp = timestamp,
        bubbleError = bubbleError,
        swipeableState = swipeableState,
        errorContentDescription = errorContentDescription,
        sendingContentDescription = sendingContentDescription,
        readContentDescription = readContentDescription,
        senderName = null
    )

    /**
     * Same signature as the generated copy minus senderName, hidden for binary linking only. It
     * does not clash with the generated ten-parameter copy. Unlike the hidden constructor, it
     * carries the receiver's senderName into the result rather than clearing it, so a copy through
     * this path never drops the sender.
     */
    @Deprecated("Use copy with senderName parameter", level = DeprecationLevel.HIDDEN)
    fun copy(
        bubbleContentType: BubbleContentType = this.bubbleContentType,
        testTags: ChatBubbleTestTags = this.testTags,
        bubbleBadgeStatus: BubbleBadgeStatus? = this.bubbleBadgeStatus,
        timestamp: Date? = this.timestamp,
        bubbleError: BubbleError? = this.bubbleError,
        swipeableState: BubbleSwipedState? = this.swipeableState,
        errorContentDescription: String? = this.errorContentDescription,
        sendingContentDescription: String? = this.sendingContentDescription,
        readContentDescription: String? = this.readContentDescription
    ): BubbleItem = BubbleItem(
        bubbleContentType = bubbleContentType,
        testTags = testTags,
        bubbleBadgeStatus = bubbleBadgeStatus,
        timestamp = timestamp,
        bubbleError = bubbleError,
        swipeableState = swipeableState,
        errorContentDescription = errorContentDescription,
        sendingContentDescription = sendingContentDescription,
        readContentDescription = readContentDescription,
        senderName = senderName
    )
}
