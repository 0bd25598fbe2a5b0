package com.garmeren.mobrix.chatinfobip.api

import org.brarotro.mobile.messaging.chat.core.widget.LivechatWidgetThreads

/**
 * Represents a collection of threads available for the user.
 * Value object mapped from [LivechatWidgetThreads].
 */
data class BrarotroLivechatWidgetThreads(
    val threads: List<BrarotroLivechatWidgetThread>
) {
    companion object {
        /**
         * Returns null when the SDK list is null; an empty list gives an empty wrapper.
         */
        fun from(threads: LivechatWidgetThreads): BrarotroLivechatWidgetThreads? {
            return threads.threads?.map { BrarotroLivechatWidgetThread.from(it) }?.let { it ->  BrarotroLivechatWidgetThreads(it)  }
        }
    }
}
