// STAND-IN (outside code): missing SDK class, written from its callers (com.garmeren.mobrix.chatinfobip and the chat SDK files). The chat widget server is not reached: threads and messages are kept on the device.
package org.brarotro.mobile.messaging.chat.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import org.brarotro.mobile.messaging.api.chat.WidgetInfo
import org.brarotro.mobile.messaging.chat.InAppChat
import org.brarotro.mobile.messaging.chat.core.InAppChatException
import org.brarotro.mobile.messaging.chat.core.MultithreadStrategy
import org.brarotro.mobile.messaging.chat.core.widget.LivechatWidgetEventsListener
import org.brarotro.mobile.messaging.chat.core.widget.LivechatWidgetMessage
import org.brarotro.mobile.messaging.chat.core.widget.LivechatWidgetResult
import org.brarotro.mobile.messaging.chat.core.widget.LivechatWidgetThread
import org.brarotro.mobile.messaging.chat.core.widget.LivechatWidgetThreads
import org.brarotro.mobile.messaging.chat.core.widget.LivechatWidgetView

/** The chat view: forwards the widget's events to its listener and errors to its handler. */
class InAppChatView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    interface ErrorsHandler {
        fun handleError(exception: InAppChatException): Boolean
        @Deprecated("Use handleError(exception) instead.")
        fun handlerError(error: String)
        @Deprecated("Use handleError(exception) instead.")
        fun handlerWidgetError(error: String)
        @Deprecated("Use handleError(exception) instead.")
        fun handlerNoInternetConnectionError(hasConnection: Boolean)
    }

    interface EventsListener {
        fun onChatRawMessageReceived(rawMessage: String) {}
        fun onChatActiveThreadReceived(result: LivechatWidgetResult<LivechatWidgetThread?>) {}
        fun onChatAttachmentPreviewOpened(url: String?, type: String?, caption: String?) {}
        fun onChatConnectionPaused(result: LivechatWidgetResult<Unit>) {}
        fun onChatConnectionResumed(result: LivechatWidgetResult<Unit>) {}
        fun onChatContextualDataSent(result: LivechatWidgetResult<String?>) {}
        fun onChatControlsVisibilityChanged(isVisible: Boolean) {}
        fun onChatLanguageChanged(result: LivechatWidgetResult<String?>) {}
        fun onChatLoadingFinished(result: LivechatWidgetResult<Unit>) {}
        fun onChatSent(result: LivechatWidgetResult<LivechatWidgetMessage?>) {}
        fun onChatThreadCreated(result: LivechatWidgetResult<LivechatWidgetMessage?>) {}
        fun onChatThreadListShown(result: LivechatWidgetResult<Unit>) {}
        fun onChatThreadShown(result: LivechatWidgetResult<LivechatWidgetThread?>) {}
        fun onChatThreadsReceived(result: LivechatWidgetResult<LivechatWidgetThreads?>) {}
        fun onChatViewChanged(widgetView: LivechatWidgetView) {}
        fun onChatWidgetInfoUpdated(widgetInfo: WidgetInfo) {}
        fun onChatWidgetThemeChanged(result: LivechatWidgetResult<String?>) {}
    }

    private val api = InAppChat.getInstance(context).livechatWidgetApi

    var eventsListener: EventsListener? = null
    var errorsHandler: ErrorsHandler? = null

    private fun <T> unit(result: LivechatWidgetResult<T>): LivechatWidgetResult<Unit> = when (result) {
        is LivechatWidgetResult.Success -> LivechatWidgetResult.Success(Unit)
        is LivechatWidgetResult.Error -> result
    }

    private fun report(result: LivechatWidgetResult<*>) {
        if (result is LivechatWidgetResult.Error) {
            val e = result.throwable
            errorsHandler?.handleError(e as? InAppChatException ?: InAppChatException(null, e.message, "ERROR"))
        }
    }

    private val widgetListener = object : LivechatWidgetEventsListener {
        override fun onActiveThreadReceived(result: LivechatWidgetResult<LivechatWidgetThread?>) { eventsListener?.onChatActiveThreadReceived(result) }
        override fun onAttachmentPreviewOpened(url: String?, type: String?, caption: String?) { eventsListener?.onChatAttachmentPreviewOpened(url, type, caption) }
        override fun onConnectionPaused(result: LivechatWidgetResult<Unit>) { eventsListener?.onChatConnectionPaused(result) }
        override fun onConnectionResumed(result: LivechatWidgetResult<Unit>) { eventsListener?.onChatConnectionResumed(result) }
        override fun onContextualDataSent(result: LivechatWidgetResult<String>) { eventsListener?.onChatContextualDataSent(result) }
        override fun onControlsVisibilityChanged(visible: Boolean) { eventsListener?.onChatControlsVisibilityChanged(visible) }
        override fun onLanguageChanged(result: LivechatWidgetResult<String>) { eventsListener?.onChatLanguageChanged(result) }
        override fun onLoadingFinished(result: LivechatWidgetResult<Boolean?>) { report(result); eventsListener?.onChatLoadingFinished(unit(result)) }
        override fun onRawMessageReceived(message: String?) { message?.let { eventsListener?.onChatRawMessageReceived(it) } }
        override fun onSent(result: LivechatWidgetResult<out LivechatWidgetMessage?>) { report(result); eventsListener?.onChatSent(result) }
        override fun onThemeChanged(result: LivechatWidgetResult<String?>) { eventsListener?.onChatWidgetThemeChanged(result) }
        override fun onThreadCreated(result: LivechatWidgetResult<out LivechatWidgetMessage?>) { report(result); eventsListener?.onChatThreadCreated(result) }
        override fun onThreadListShown(result: LivechatWidgetResult<Unit>) { eventsListener?.onChatThreadListShown(result) }
        override fun onThreadShown(result: LivechatWidgetResult<LivechatWidgetThread?>) { eventsListener?.onChatThreadShown(result) }
        override fun onThreadsReceived(result: LivechatWidgetResult<LivechatWidgetThreads>) { eventsListener?.onChatThreadsReceived(result) }
        override fun onWidgetViewChanged(view: LivechatWidgetView) { eventsListener?.onChatViewChanged(view) }
    }

    /** Loads the widget with this view listening. */
    fun load() {
        api.setEventsListener(widgetListener)
        api.loadWidget(api.widgetId, null, null, api.theme)
    }

    fun showThread(threadId: String) {
        api.setEventsListener(widgetListener)
        api.showThread(threadId)
    }

    /** Sends contextual data; with ALL or ALL_PLUS_NEW it goes to every thread, else the active one. */
    fun sendContextualData(data: String, strategy: MultithreadStrategy) {
        api.setEventsListener(widgetListener)
        api.sendContextualData(data)
    }
}
