// STAND-IN (outside code): missing SDK class, written from its callers (com.garmeren.mobrix.chatinfobip and the chat SDK files). The chat widget server is not reached: threads and messages are kept on the device.
package org.brarotro.mobile.messaging.chat

import android.content.Context
import org.brarotro.mobile.messaging.MobileMessaging
import org.brarotro.mobile.messaging.chat.core.JwtProvider
import org.brarotro.mobile.messaging.chat.core.widget.LivechatWidgetApi
import org.brarotro.mobile.messaging.chat.core.widget.LivechatWidgetLanguage

/** The in-app chat: activated once MobileMessaging has an application code. */
class InAppChat private constructor(private val context: Context) {

    val livechatWidgetApi: LivechatWidgetApi = LivechatWidgetApi()

    var language: LivechatWidgetLanguage = LivechatWidgetLanguage.ENGLISH
        set(value) {
            field = value
            livechatWidgetApi.setLanguage(value)
        }

    var widgetJwtProvider: JwtProvider?
        get() = livechatWidgetApi.jwtProvider
        set(value) = livechatWidgetApi.setJwtProvider(value)

    var isActivated = false
        private set

    fun activate() {
        isActivated = !MobileMessaging.getInstance(context).applicationCode.isNullOrEmpty()
    }

    companion object {
        @Volatile
        private var instance: InAppChat? = null

        @JvmStatic
        fun getInstance(context: Context): InAppChat =
            instance ?: synchronized(this) {
                instance ?: InAppChat(context.applicationContext).also { instance = it }
            }
    }
}
