package com.garmeren.mobrix.chatinfobip.ui.component

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.garmeren.mobrix.chatinfobip.api.LivechatEventsAdapter
import com.garmeren.mobrix.chatinfobip.model.common.ContextualMetaData
import org.brarotro.mobile.messaging.api.chat.WidgetInfo
import org.brarotro.mobile.messaging.chat.core.widget.LivechatWidgetMessage
import org.brarotro.mobile.messaging.chat.core.widget.LivechatWidgetResult
import org.brarotro.mobile.messaging.chat.core.widget.LivechatWidgetThread
import org.brarotro.mobile.messaging.chat.core.widget.LivechatWidgetThreads
import org.brarotro.mobile.messaging.chat.core.widget.LivechatWidgetView
import org.brarotro.mobile.messaging.chat.view.InAppChatAttachmentPreviewActivity
import org.brarotro.mobile.messaging.chat.view.InAppChatView
import ypncmcas.t

/**
 * Forwards widget events to an optional adapter, so each forward does nothing when the adapter is
 * null. Some events also update Compose state or the chat view.
 */
class ChatEventsListener (
    private val livechatEventsAdapter: LivechatEventsAdapter?,
    private val inAppChatWidgetViewRemember: MutableState<LivechatWidgetView>,
    private val contextualMetaData: ContextualMetaData?,
    private val inAppChatView: InAppChatView,
    private val onPDFClicked: ((String?, String?, String?) -> Unit)?,
    private val keyboardController: SoftwareKeyboardController?,
    private val context: Context,
    private val initialThreadId: String?,
    private val isInitialThreadAlreadyShown: MutableState<Boolean>,
) : InAppChatView.EventsListener {
    /**
     * `onChatRawMessageReceived`
     *
     * Triggered when the chat view receives a raw message.
     */
    override fun onChatRawMessageReceived(rawMessage: String) {
        livechatEventsAdapter?.onRawMessageReceived(rawMessage)
    }

    /**
     * `onChatActiveThreadReceived`
     *
     * Triggered when the active chat thread is received.
     */
    override fun onChatActiveThreadReceived(result: LivechatWidgetResult<LivechatWidgetThread?>) {
        livechatEventsAdapter?.onActiveThreadReceived(result)
    }

    /**
     * `onChatAttachmentPreviewOpened`
     *
     * Triggered when an attachment preview is opened.
     */
    override fun onChatAttachmentPreviewOpened(url: String?, type: String?, caption: String?) {
        // The adapter is notified before either preview path runs.
        livechatEventsAdapter?.onAttachmentPreviewOpened(url, type, caption)

        // Only this one type goes to the caller's callback, and only when a callback exists. Any
        // other type, or this type without a callback, opens the SDK preview activity.
        if (type == t.a(27355) && onPDFClicked != null) {
            // The keyboard is hidden before control passes to the callback.
            keyboardController?.hide()
            onPDFClicked.invoke(url, type, caption)
        } else {
            context.startActivity(
                InAppChatAttachmentPreviewActivity.startIntent(
                    context,
                    url,
                    type,
                    caption
                )
            )
        }
    }

    /**
     * `onChatConnectionPaused`
     *
     * Triggered when the chat connection is paused.
     */
    override fun onChatConnectionPaused(result: LivechatWidgetResult<Unit>) {
        livechatEventsAdapter?.onConnectionPaused(result)
    }

    /**
     * `onChatConnectionResumed`
     *
     * Triggered when the chat connection is resumed.
     */
    override fun onChatConnectionResumed(result: LivechatWidgetResult<Unit>) {
        livechatEventsAdapter?.onConnectionResumed(result)
    }

    /**
     * `onChatContextualDataSent`
     *
     * Triggered when contextual data is sent.
     */
    override fun onChatContextualDataSent(result: LivechatWidgetResult<String?>) {
        livechatEventsAdapter?.onContextualDataSent(result.withPayload())
    }

    /**
     * `onChatControlsVisibilityChanged`
     *
     * Triggered when the visibility of chat controls changes.
     */
    override fun onChatControlsVisibilityChanged(isVisible: Boolean) {
        livechatEventsAdapter?.onControlsVisibilityChanged(isVisible)
    }

    /**
     * `onChatLanguageChanged`
     *
     * Triggered when the chat language is changed.
     */
    override fun onChatLanguageChanged(result: LivechatWidgetResult<String?>) {
        livechatEventsAdapter?.onLanguageChanged(result.withPayload())
    }

    /**
     * `onChatLoadingFinished`
     *
     * Triggered when the chat UI finishes loading.
     */
    override fun onChatLoadingFinished(result: LivechatWidgetResult<Unit>) {
        // The adapter receives a success result on success and the real error otherwise. The real
        // result also decides whether the initial thread opens.
        livechatEventsAdapter?.onLoadingFinished(
            when (result) {
                is LivechatWidgetResult.Success -> LivechatWidgetResult.Success(true)
                is LivechatWidgetResult.Error -> result
            }
        )

        // The shared flag makes the initial thread open at most once, even if loading finishes
        // again. A failed load or a null id leaves the flag untouched.
        if (result.isSuccess && !isInitialThreadAlreadyShown.value && initialThreadId != null) {
            // The flag is set before showThread is called.
            isInitialThreadAlreadyShown.value = true
            inAppChatView.showThread(
                threadId = initialThreadId
            )
        }
    }

    /**
     * `onChatSent`
     *
     * Triggered when a chat message is sent.
     */
    override fun onChatSent(result: LivechatWidgetResult<LivechatWidgetMessage?>) {
        livechatEventsAdapter?.onSent(result)
    }

    /**
     * `onChatThreadCreated`
     *
     * Triggered when a chat thread is created.
     */
    override fun onChatThreadCreated(result: LivechatWidgetResult<LivechatWidgetMessage?>) {
        livechatEventsAdapter?.onThreadCreated(result)
    }

    /**
     * `onChatThreadListShown`
     *
     * Triggered when the thread list is shown.
     */
    override fun onChatThreadListShown(result: LivechatWidgetResult<Unit>) {
        livechatEventsAdapter?.onThreadListShown(result)
    }

    /**
     * `onChatThreadShown`
     *
     * Triggered when a chat thread is shown.
     */
    override fun onChatThreadShown(result: LivechatWidgetResult<LivechatWidgetThread?>) {
        livechatEventsAdapter?.onThreadShown(result)
    }

    /**
     * `onChatThreadsReceived`
     *
     * Triggered when chat threads have been received.
     */
    override fun onChatThreadsReceived(result: LivechatWidgetResult<LivechatWidgetThreads?>) {
        livechatEventsAdapter?.onThreadsReceived(result.withPayload())
    }

    /**
     * `onChatViewChanged`
     *
     * Triggered when the chat view is changed.
     */
    override fun onChatViewChanged(widgetView: LivechatWidgetView) {
        livechatEventsAdapter?.onWidgetViewChanged(widgetView)
        // The remembered view is updated after the adapter is notified, so Compose always holds
        // the latest widget view.
        inAppChatWidgetViewRemember.value = widgetView

        // Contextual data is sent every time a thread view is entered, in single-mode or normal
        // thread view, so it can be sent more than once per session.
        if (widgetView == LivechatWidgetView.SINGLE_MODE_THREAD || widgetView == LivechatWidgetView.THREAD) {
            sendContextualData()
        }
    }

    /** `onChatWidgetInfoUpdated`
     *
     * Triggered when the widget info is updated.
     */
    override fun onChatWidgetInfoUpdated(widgetInfo: WidgetInfo) {

    }

    /**
     * `onChatWidgetThemeChanged`
     *
     * Triggered when the chat widget theme is changed.
     */
    override fun onChatWidgetThemeChanged(result: LivechatWidgetResult<String?>) {
        livechatEventsAdapter?.onThemeChanged(result)
    }

    /** The adapter takes results that carry a payload; a success without one reaches it as an error. */
    private fun <T : Any> LivechatWidgetResult<T?>.withPayload(): LivechatWidgetResult<T> = when (this) {
        is LivechatWidgetResult.Success -> payload?.let { LivechatWidgetResult.Success(it) }
            ?: LivechatWidgetResult.Error(NullPointerException())
        is LivechatWidgetResult.Error -> this
    }

    private fun sendContextualData() {
        // Without contextual metadata, entering a thread sends nothing.
        if (contextualMetaData != null) {
            inAppChatView.sendContextualData(
                contextualMetaData.data,
                contextualMetaData.allMultiThreadStrategy.toMultiThreadStrategy()
            )
        }
    }
}
