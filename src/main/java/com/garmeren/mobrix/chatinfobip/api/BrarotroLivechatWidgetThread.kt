/*
 * Converts the SDK's livechat thread into an app-side data class, copying the id, conversation id
 * and raw text and translating the status enum value by value.
 */
package com.garmeren.mobrix.chatinfobip.api

import org.brarotro.mobile.messaging.chat.core.widget.LivechatWidgetThread
import org.brarotro.mobile.messaging.chat.core.widget.LivechatWidgetThreadStatus

/**
 * Represents a conversation thread with metadata.
 * Value object mapped from [LivechatWidgetThread].
 */
data class BrarotroLivechatWidgetThread(
    val id: String? = null,
    val conversationId: String? = null,
    val status: BrarotroLivechatWidgetThreadStatus? = null,
    val raw: String? = null
) {
    companion object {
        /**
         * A null thread gives an object whose fields are all null. A null status, or one other
         * than OPEN, SOLVED and CLOSED, also becomes null.
         */
        fun from(thread: LivechatWidgetThread?): BrarotroLivechatWidgetThread =
            BrarotroLivechatWidgetThread(
                id = thread?.id,
                conversationId = thread?.conversationId,
                status = when (thread?.status) {
                    LivechatWidgetThreadStatus.OPEN -> BrarotroLivechatWidgetThreadStatus.OPEN
                    LivechatWidgetThreadStatus.SOLVED -> BrarotroLivechatWidgetThreadStatus.SOLVED
                    LivechatWidgetThreadStatus.CLOSED -> BrarotroLivechatWidgetThreadStatus.CLOSED
                    else -> null
                },
                raw = thread?.raw
            )
    }
}
