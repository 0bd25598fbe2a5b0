/*
 * Wraps the brarotro InAppChat SDK's livechat widget API behind a process-wide singleton obtained
 * with getInstance. initialize installs an optional JWT provider, domain and events listener, sets
 * a load timeout and then loads the widget. The other methods each forward one call to the same
 * LivechatWidgetApi. Events flow back from the SDK through LivechatEventsAdapter to a
 * BrarotroChatEventsListener.
 */
package com.garmeren.mobrix.chatinfobip.api

import android.content.Context
import com.garmeren.mobrix.chatinfobip.model.auth.BrarotroJwtCallback
import com.garmeren.mobrix.chatinfobip.model.auth.BrarotroJwtProvider
import org.brarotro.mobile.messaging.chat.InAppChat
import org.brarotro.mobile.messaging.chat.core.JwtProvider
import org.brarotro.mobile.messaging.chat.core.widget.LivechatWidgetApi
import org.brarotro.mobile.messaging.chat.models.MessagePayload
import strings.StringLookup

class BrarotroChatManager private constructor(applicationContext: Context) {

    private val inAppChat: InAppChat = InAppChat.getInstance(applicationContext.applicationContext)
    private val livechatApi: LivechatWidgetApi = inAppChat.livechatWidgetApi

    fun initialize(
        widgetId: String? = null,
        jwtProvider: BrarotroJwtProvider? = null,
        domain: String? = null,
        theme: String? = null,
        eventsListener: BrarotroChatEventsListener? = null
    ) {
        // Adapts the app's JWT provider to the SDK interface, passing each token or error straight
        // to the SDK callback; with a null provider, none is set.
        jwtProvider?.let { provider ->
            livechatApi.setJwtProvider(object : JwtProvider {
                override fun provideJwt(callback: JwtProvider.JwtCallback) {
                    provider.provideJwt(object : BrarotroJwtCallback {
                        override fun onJwtReady(jwt: String) {
                            callback.onJwtReady(jwt)
                        }
                        override fun onJwtError(error: Throwable) {
                            callback.onJwtError(error)
                        }
                    })
                }
            })
        }
        // Widget configuration
        domain?.let { livechatApi.setDomain(it) }
        // Each listener is wrapped in a new LivechatEventsAdapter, as setEventsListener also does.
        eventsListener?.let { livechatApi.setEventsListener(LivechatEventsAdapter(it)) }
        // 30000 ms is 30 seconds; it is set before loadWidget so that this load uses it.
        livechatApi.setLoadingTimeoutMillis(30000L)
        livechatApi.loadWidget(widgetId, null, null, theme)
    }

    fun sendMessage(message: String, threadId: String? = null) {
        livechatApi.send(MessagePayload.Basic(message), threadId)
    }

    fun sendDraft(draft: String, threadId: String?) {
        livechatApi.send(MessagePayload.Draft(draft), threadId)
    }

    fun setTheme(themeName: String) {
        livechatApi.setTheme(themeName)
    }

    fun pauseConnection() {
        livechatApi.pauseConnection()
    }

    fun resumeConnection() {
        livechatApi.resumeConnection()
    }

    fun reset() {
        livechatApi.reset()
    }

    fun setEventsListener(listener: BrarotroChatEventsListener) {
        livechatApi.setEventsListener(LivechatEventsAdapter(listener))
    }

    fun activateInAppChat() {
        inAppChat.activate()
    }

    /**
     * Starts a thread whose custom-data payload is taken from StringLookup by numeric key.
     */
    fun createThread() {
        livechatApi.createThread(
            messagePayload = MessagePayload.CustomData(data = StringLookup.get(54223))
        )
    }

    fun getActiveThread() {
        livechatApi.getActiveThread()
    }

    companion object {
        @Volatile
        private var instance: BrarotroChatManager? = null

        fun getInstance(context: Context): BrarotroChatManager {
            // Double-checked locking: the volatile read skips the lock once an instance exists,
            // and the second check inside synchronized keeps two racing threads from building two
            // instances.
            return instance ?: synchronized(this) {
                instance ?: BrarotroChatManager(context.applicationContext).also { instance = it }
            }
        }
    }
}
