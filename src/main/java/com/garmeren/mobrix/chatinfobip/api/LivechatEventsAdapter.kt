/*
 * Translates the widget's event callbacks into calls on a BrarotroChatEventsListener. Each
 * LivechatWidgetResult becomes a Kotlin Result, and a failure carries a new Exception built from
 * the throwable's message, while widget thread, threads and view types are converted to their
 * Brarotro counterparts. The adapter holds no state besides the listener, and each callback
 * converts its input and then calls the listener's method of the same name on the calling thread.
 * Plain-value callbacks pass their arguments through unchanged, while onSent and onThreadCreated
 * reshape the payload: onSent drops the message, and onThreadCreated extracts the thread and
 * conversation identifiers.
 */
package com.garmeren.mobrix.chatinfobip.api

import org.brarotro.mobile.messaging.chat.core.widget.LivechatWidgetEventsListener
import org.brarotro.mobile.messaging.chat.core.widget.LivechatWidgetMessage
import org.brarotro.mobile.messaging.chat.core.widget.LivechatWidgetResult
import org.brarotro.mobile.messaging.chat.core.widget.LivechatWidgetThread
import org.brarotro.mobile.messaging.chat.core.widget.LivechatWidgetThreads
import org.brarotro.mobile.messaging.chat.core.widget.LivechatWidgetView
import ypncmcas.t

class LivechatEventsAdapter(
    private val listener: BrarotroChatEventsListener
) : LivechatWidgetEventsListener {

    companion object {
        init {
            // Registers this class with the string lookup
            t.a(LivechatEventsAdapter::class.java, 539)
        }
    }

    override fun onActiveThreadReceived(result: LivechatWidgetResult<LivechatWidgetThread?>) {
        // A success with a null thread is forwarded as a success holding null, not as a failure,
        // unlike onThreadShown.
        listener.onActiveThreadReceived(result.toBrarotroThreadResult())
    }

    override fun onAttachmentPreviewOpened(url: String?, type: String?, caption: String?) {
        listener.onAttachmentPreviewOpened(url, type, caption)
    }

    override fun onConnectionPaused(result: LivechatWidgetResult<Unit>) {
        listener.onConnectionPaused(result.toKotlinResult())
    }

    override fun onConnectionResumed(result: LivechatWidgetResult<Unit>) {
        listener.onConnectionResumed(result.toKotlinResult())
    }

    override fun onContextualDataSent(result: LivechatWidgetResult<String>) {
        listener.onContextualDataSent(result.toKotlinResult())
    }

    override fun onControlsVisibilityChanged(visible: Boolean) {
        listener.onControlsVisibilityChanged(visible)
    }

    override fun onLanguageChanged(result: LivechatWidgetResult<String>) {
        listener.onLanguageChanged(result.toKotlinResult())
    }

    override fun onLoadingFinished(result: LivechatWidgetResult<Boolean?>) {
        // A null loading flag becomes false, so the listener only sees true when the widget
        // reported true.
        listener.onLoadingFinished(result.toKotlinResult().map { it == true })
    }

    override fun onPageFinished(url: String?) {
        listener.onPageFinished(url)
    }

    override fun onPageStarted(url: String?) {
        listener.onPageStarted(url)
    }

    override fun onRawMessageReceived(message: String?) {
        listener.onRawMessageReceived(message)
    }

    override fun onSent(result: LivechatWidgetResult<out LivechatWidgetMessage?>) {
        when (result) {
            is LivechatWidgetResult.Success -> {
                // The sent message is discarded, so the listener only learns whether sending
                // succeeded.
                listener.onSent(Result.success(Unit))
            }

            is LivechatWidgetResult.Error -> {
                // The widget's exception type and stack trace are not kept; only its message, or
                // t.a(73018) when it has none, goes into a new Exception.
                listener.onSent(Result.failure(Exception(result.throwable.message ?: t.a(73018))))
            }
        }
    }


    override fun onThemeChanged(result: LivechatWidgetResult<String?>) {
        listener.onThemeChanged(result.toKotlinResult())
    }

    override fun onThreadCreated(result: LivechatWidgetResult<out LivechatWidgetMessage?>) {
        when (result) {
            is LivechatWidgetResult.Success -> {
                val message = result.payload
                // A missing payload is ignored
                if (message != null) {
                    // Only the Basic, Draft and CustomData message kinds yield a thread here; any
                    // other kind gives null and ends in the failure branch below.
                    val threadId = when (message) {
                        is LivechatWidgetMessage.Basic -> message.thread?.id
                        is LivechatWidgetMessage.Draft -> message.thread?.id
                        is LivechatWidgetMessage.CustomData -> message.thread?.id
                        else -> null
                    }

                    val conversationId = when (message) {
                        is LivechatWidgetMessage.Basic -> message.thread?.conversationId
                        is LivechatWidgetMessage.Draft -> message.thread?.conversationId
                        is LivechatWidgetMessage.CustomData -> message.thread?.conversationId
                        else -> null
                    }

                    // Both identifiers must be non-empty, so a thread id "a" with an empty
                    // conversation id is reported as a failure with the t.a(73021) message rather
                    // than as a partial ThreadInfo.
                    if (threadId.isNullOrEmpty() || conversationId.isNullOrEmpty())
                        listener.onThreadCreated(Result.failure(Exception(t.a(73021))))
                    else
                        listener.onThreadCreated(Result.success(ThreadInfo(threadId, conversationId)))
                }
            }
            is LivechatWidgetResult.Error -> {
                // The error case falls back to t.a(73022), a different key from the
                // missing-identifier failure above.
                listener.onThreadCreated(Result.failure(Exception(result.throwable.message ?: t.a(73022))))
            }
        }
    }

    override fun onThreadListShown(result: LivechatWidgetResult<Unit>) {
        listener.onThreadListShown(result.toKotlinResult())
    }

    override fun onThreadShown(result: LivechatWidgetResult<LivechatWidgetThread?>) {
        // A success must carry a thread. mapCatching catches, so a null payload reaches the listener
        // as a failure.
        listener.onThreadShown(result.toBrarotroThreadResult().mapCatching { it!! })
    }

    override fun onThreadsReceived(result: LivechatWidgetResult<LivechatWidgetThreads>) {
        listener.onThreadsReceived(result.toBrarotroThreadsResult())
    }

    override fun onWidgetViewChanged(view: LivechatWidgetView) {
        // This when has no else branch and is used as a value, so it must cover every
        // LivechatWidgetView constant; a new constant stops compilation until it is mapped here.
        val brarotroView = when (view) {
            LivechatWidgetView.LOADING -> BrarotroLivechatWidgetView.LOADING
            LivechatWidgetView.THREAD_LIST -> BrarotroLivechatWidgetView.THREAD_LIST
            LivechatWidgetView.LOADING_THREAD -> BrarotroLivechatWidgetView.LOADING_THREAD
            LivechatWidgetView.THREAD -> BrarotroLivechatWidgetView.THREAD
            LivechatWidgetView.CLOSED_THREAD -> BrarotroLivechatWidgetView.CLOSED_THREAD
            LivechatWidgetView.SINGLE_MODE_THREAD -> BrarotroLivechatWidgetView.SINGLE_MODE_THREAD
        }
        listener.onWidgetViewChanged(brarotroView)
    }

    // Mapping functions for LivechatWidgetResult to Kotlin Result
    private fun <T> LivechatWidgetResult<T>.toKotlinResult(): Result<T> {
        // A success payload passes through as it is, nulls included, and an Error becomes a
        // failure whose Exception carries the throwable's message or the t.a(73010) fallback.
        return when (this) {
            is LivechatWidgetResult.Success -> Result.success(this.payload)
            is LivechatWidgetResult.Error -> Result.failure(Exception(this.throwable.message ?: t.a(73010)))
        }
    }

    private fun LivechatWidgetResult<LivechatWidgetThread?>.toBrarotroThreadResult(): Result<BrarotroLivechatWidgetThread?> {
        return when (this) {
            is LivechatWidgetResult.Success -> {
                val threadOrNull: LivechatWidgetThread? = this.payload
                // A null thread stays null inside the success, and a non-null one is converted
                // with BrarotroLivechatWidgetThread.from.
                Result.success(threadOrNull?.let { BrarotroLivechatWidgetThread.from(it) })
            }
            is LivechatWidgetResult.Error -> {
                Result.failure(Exception(this.throwable.message ?: t.a(73008)))
            }
        }
    }

    private fun LivechatWidgetResult<LivechatWidgetThreads>.toBrarotroThreadsResult(): Result<BrarotroLivechatWidgetThreads> {
        // If from returns null for the payload, the !! throws inside mapCatching, so the listener
        // gets a failure holding a NullPointerException instead of a crash.
        return when (this) {
            is LivechatWidgetResult.Success -> Result.success(this.payload).mapCatching { BrarotroLivechatWidgetThreads.from(it)!! }
            is LivechatWidgetResult.Error -> Result.failure(Exception(this.throwable.message ?: t.a(73009)))
        }
    }
}
