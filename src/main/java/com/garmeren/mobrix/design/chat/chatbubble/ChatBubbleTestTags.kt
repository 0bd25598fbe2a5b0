package com.garmeren.mobrix.design.chat.chatbubble

import ypncmcas.t

/**
 * [ChatBubbleTestTags] - holds all test tags for the chat bubble
 * @property chatBubbleContainer: the container composable test tag - it wraps all child test tags
 * @property avatar: the avatar image test tag
 * @property timestamp: the message timestamp test tag
 * @property message: the message text test tag
 * @property image: the message image test tag
 * @property statusBadgeSending: the sending status badge test tag
 * @property statusBadgeDelivered: the delivered status badge test tag
 * @property statusBadgeRead: the read status badge test tag
 * @property error: the error text test tag
 * @property typing: the typing indicator test tag
 * @property retryButton: the retry button test tag
 * @property selectionContainer: the selection container test tag
 * @property senderName: the sender's name test tag
 */
data class ChatBubbleTestTags(
    val chatBubbleContainer: String = t.a(28121),
    val avatar: String = t.a(28122),
    val timestamp: String = t.a(28123),
    val message: String = t.a(28124),
    val image: String = t.a(28125),
    val file: String = t.a(28126),
    val statusBadgeSending: String = t.a(28127),
    val statusBadgeDelivered: String = t.a(28128),
    val statusBadgeRead: String = t.a(28129),
    val error: String = t.a(28130),
    val typing: String = t.a(28131),
    val retryButton: String = t.a(28132),
    val selectionContainer: String = t.a(28133),
    val senderName: String = t.a(28134)
) {
    // Hidden overloads that keep the older constructor and copy signatures available
    @Deprecated(level = DeprecationLevel.HIDDEN, message = "This constructor is deprecated. Please use the primary constructor instead.")
    constructor(
        chatBubbleContainer: String = t.a(28068),
        avatar: String = t.a(28069),
        timestamp: String = t.a(28070),
        message: String = t.a(28071),
        image: String = t.a(28072),
        file: String = t.a(28073),
        statusBadgeSending: String = t.a(28074),
        statusBadgeDelivered: String = t.a(28075),
        statusBadgeRead: String = t.a(28076),
        error: String = t.a(28077),
        typing: String = t.a(28078),
        retryButton: String = t.a(28079)
    ) : this(
        chatBubbleContainer, avatar, timestamp, message, image, file, statusBadgeSending, statusBadgeDelivered,
        statusBadgeRead, error, typing, retryButton, t.a(28066), t.a(28067)
    )

    /**
     * Thirteen-argument constructor: it lacks only senderName, which is filled with its own lookup
     * here instead of the primary default. Its parameter defaults are separate lookups from the
     * primary constructor's, so callers that rely on them get these values, not the primary ones.
     * It cannot be called from source, but already-compiled callers of this signature still link
     * against it.
     */
    @Deprecated(level = DeprecationLevel.HIDDEN, message = "This constructor is deprecated. Please use the primary constructor instead.")
    constructor(
        chatBubbleContainer: String = t.a(28094),
        avatar: String = t.a(28095),
        timestamp: String = t.a(28096),
        message: String = t.a(28097),
        image: String = t.a(28098),
        file: String = t.a(28099),
        statusBadgeSending: String = t.a(28100),
        statusBadgeDelivered: String = t.a(28101),
        statusBadgeRead: String = t.a(28102),
        error: String = t.a(28103),
        typing: String = t.a(28104),
        retryButton: String = t.a(28105),
        selectionContainer: String = t.a(28106)
    ) : this(
        chatBubbleContainer, avatar, timestamp, message, image, file, statusBadgeSending, statusBadgeDelivered,
        statusBadgeRead, error, typing, retryButton, selectionContainer, t.a(28093)
    )

    /**
     * Copy without selectionContainer or senderName: both keep this instance's current values
     * rather than reverting to defaults, so a caller compiled against this twelve-argument
     * signature still gets a complete object. HIDDEN keeps it out of source resolution while it
     * stays in the bytecode for such callers.
     */
    @Deprecated(level = DeprecationLevel.HIDDEN, message = "selectionContainer property is new and was not present in previous versions.")
    fun copy(
        chatBubbleContainer: String = this.chatBubbleContainer,
        avatar: String = this.avatar,
        timestamp: String = this.timestamp,
        message: String = this.message,
        image: String = this.image,
        file: String = this.file,
        statusBadgeSending: String = this.statusBadgeSending,
        statusBadgeDelivered: String = this.statusBadgeDelivered,
        statusBadgeRead: String = this.statusBadgeRead,
        error: String = this.error,
        typing: String = this.typing,
        retryButton: String = this.retryButton
    ): ChatBubbleTestTags = ChatBubbleTestTags(
        chatBubbleContainer, avatar, timestamp, message, image, file, statusBadgeSending, statusBadgeDelivered,
        statusBadgeRead, error, typing, retryButton, selectionContainer, senderName
    )

    /**
     * Copy without senderName: the sender name tag always carries over from this instance
     * unchanged, and every other field behaves as in the primary copy.
     */
    @Deprecated(level = DeprecationLevel.HIDDEN, message = "senderName property is new and was not present in previous versions.")
    fun copy(
        chatBubbleContainer: String = this.chatBubbleContainer,
        avatar: String = this.avatar,
        timestamp: String = this.timestamp,
        message: String = this.message,
        image: String = this.image,
        file: String = this.file,
        statusBadgeSending: String = this.statusBadgeSending,
        statusBadgeDelivered: String = this.statusBadgeDelivered,
        statusBadgeRead: String = this.statusBadgeRead,
        error: String = this.error,
        typing: String = this.typing,
        retryButton: String = this.retryButton,
        selectionContainer: String = this.selectionContainer
    ): ChatBubbleTestTags = ChatBubbleTestTags(
        chatBubbleContainer, avatar, timestamp, message, image, file, statusBadgeSending, statusBadgeDelivered,
        statusBadgeRead, error, typing, retryButton, selectionContainer, senderName
    )
}
