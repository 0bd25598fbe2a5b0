// STAND-IN (outside code): missing SDK class, written from its callers (com.garmeren.mobrix.chatinfobip and the chat SDK files). The chat widget server is not reached: threads and messages are kept on the device.
package org.brarotro.mobile.messaging.chat.core.widget

import android.os.Handler
import android.os.Looper
import org.brarotro.mobile.messaging.chat.core.JwtProvider
import org.brarotro.mobile.messaging.chat.models.MessagePayload
import java.util.UUID

/**
 * The widget's operations. Threads and messages are kept here: a created thread is open and
 * active, sending goes to the given thread or the active one, and every result goes to the
 * events listener on the main thread.
 */
class LivechatWidgetApi internal constructor() {
    private val main = Handler(Looper.getMainLooper())
    private val threads = LinkedHashMap<String, LivechatWidgetThread>()
    private val messages = LinkedHashMap<String, MutableList<LivechatWidgetMessage>>()
    private var activeThreadId: String? = null
    private var paused = false

    var widgetId: String? = null
        private set
    var domain: String? = null
        private set
    var theme: String? = null
        private set
    var jwtProvider: JwtProvider? = null
        private set
    var eventsListener: LivechatWidgetEventsListener? = null
        private set
    var loadingTimeoutMillis: Long = 10_000L
        private set
    var loaded = false
        private set

    fun setDomain(domain: String?) { this.domain = domain }
    fun setJwtProvider(provider: JwtProvider?) { jwtProvider = provider }
    fun setEventsListener(listener: LivechatWidgetEventsListener?) { eventsListener = listener }
    fun setLoadingTimeoutMillis(millis: Long) { loadingTimeoutMillis = millis }

    @JvmOverloads
    fun loadWidget(widgetId: String? = null, width: Int? = null, height: Int? = null, theme: String? = null) {
        this.widgetId = widgetId
        this.theme = theme
        val provider = jwtProvider
        if (provider == null) {
            finishLoading(null)
            return
        }
        provider.provideJwt(object : JwtProvider.JwtCallback {
            override fun onJwtReady(jwt: String) = finishLoading(if (jwt.isBlank()) IllegalStateException("Empty JWT") else null)
            override fun onJwtError(error: Throwable) = finishLoading(error)
        })
    }

    private fun finishLoading(error: Throwable?) {
        loaded = error == null
        post {
            it.onLoadingFinished(if (error == null) LivechatWidgetResult.Success(true) else LivechatWidgetResult.Error(LivechatWidgetException(error.message)))
            if (error == null) it.onWidgetViewChanged(if (threads.isEmpty()) LivechatWidgetView.THREAD_LIST else LivechatWidgetView.THREAD)
        }
    }

    @JvmOverloads
    fun send(payload: MessagePayload, threadId: String? = null) {
        val thread = (threadId ?: activeThreadId)?.let { threads[it] }
        if (!loaded || paused || thread == null) {
            post { it.onSent(LivechatWidgetResult.Error(LivechatWidgetException(if (thread == null) "No thread" else "Not connected"))) }
            return
        }
        val message = toMessage(payload, thread)
        messages.getOrPut(thread.id!!) { mutableListOf() }.add(message)
        post { it.onSent(LivechatWidgetResult.Success(message)) }
    }

    fun createThread(messagePayload: MessagePayload) {
        if (!loaded) {
            post { it.onThreadCreated(LivechatWidgetResult.Error(LivechatWidgetException("Widget not loaded"))) }
            return
        }
        val thread = LivechatWidgetThread(UUID.randomUUID().toString(), UUID.randomUUID().toString(), LivechatWidgetThreadStatus.OPEN)
        threads[thread.id!!] = thread
        activeThreadId = thread.id
        val message = toMessage(messagePayload, thread)
        messages[thread.id!!] = mutableListOf(message)
        post { it.onThreadCreated(LivechatWidgetResult.Success(message)) }
    }

    fun getActiveThread() {
        val thread = activeThreadId?.let { threads[it] }
        post { it.onActiveThreadReceived(LivechatWidgetResult.Success(thread)) }
    }

    fun getThreads() {
        val list = threads.values.toList()
        post { it.onThreadsReceived(LivechatWidgetResult.Success(LivechatWidgetThreads(list))) }
    }

    fun showThread(threadId: String) {
        val thread = threads[threadId]
        if (thread != null) activeThreadId = threadId
        post {
            it.onThreadShown(if (thread != null) LivechatWidgetResult.Success(thread) else LivechatWidgetResult.Error(LivechatWidgetException("Unknown thread $threadId")))
            if (thread != null) it.onWidgetViewChanged(LivechatWidgetView.THREAD)
        }
    }

    fun setTheme(themeName: String?) {
        theme = themeName
        post { it.onThemeChanged(LivechatWidgetResult.Success(themeName)) }
    }

    fun setLanguage(language: LivechatWidgetLanguage) {
        post { it.onLanguageChanged(LivechatWidgetResult.Success(language.widgetCode)) }
    }

    fun sendContextualData(data: String) {
        post { it.onContextualDataSent(if (loaded) LivechatWidgetResult.Success(data) else LivechatWidgetResult.Error(LivechatWidgetException("Widget not loaded"))) }
    }

    fun pauseConnection() {
        paused = true
        post { it.onConnectionPaused(LivechatWidgetResult.Success(Unit)) }
    }

    fun resumeConnection() {
        paused = false
        post { it.onConnectionResumed(LivechatWidgetResult.Success(Unit)) }
    }

    fun reset() {
        threads.clear()
        messages.clear()
        activeThreadId = null
        loaded = false
        paused = false
    }

    private fun toMessage(payload: MessagePayload, thread: LivechatWidgetThread): LivechatWidgetMessage = when (payload) {
        is MessagePayload.Basic -> LivechatWidgetMessage.Basic(payload.message, thread)
        is MessagePayload.Draft -> LivechatWidgetMessage.Draft(payload.draft, thread)
        is MessagePayload.CustomData -> LivechatWidgetMessage.CustomData(payload.data, thread)
    }

    private fun post(block: (LivechatWidgetEventsListener) -> Unit) {
        val listener = eventsListener ?: return
        main.post { block(listener) }
    }
}
