// STAND-IN (outside code): missing SDK class, written from its callers (com.garmeren.mobrix.chatinfobip and the push service). The calls server is not reached.
package com.brarotro.webrtc.ui

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.brarotro.webrtc.sdk.api.call.IncomingApplicationCall
import com.brarotro.webrtc.sdk.api.call.IncomingWebrtcCall
import com.brarotro.webrtc.ui.view.styles.BrarotroRtcUiTheme
import java.util.Locale

/**
 * The call UI: its configuration id, whether in-app chat calls are on, its theme and language.
 * Enabling and disabling calls change that state and report on the main thread. It keeps the incoming call
 * it shows.
 */
class BrarotroRtcUi private constructor(context: Context) {
    private val main = Handler(Looper.getMainLooper())

    var configurationId: String? = null
        private set
    var inAppChatCalls = false
        private set
    var callsEnabled = false
        private set
    var theme: BrarotroRtcUiTheme? = null
    var locale: Locale = Locale.getDefault()
        private set

    /** The incoming call the call screen shows (handed over by the push service; the screen is not rebuilt). */
    var incomingWebrtcCall: IncomingWebrtcCall? = null
        internal set
    var incomingApplicationCall: IncomingApplicationCall? = null
        internal set

    fun setLanguage(locale: Locale) {
        this.locale = locale
    }

    @JvmOverloads
    fun enableCalls(onSuccess: () -> Unit = {}, onError: (Throwable) -> Unit = {}) {
        if (configurationId.isNullOrEmpty()) {
            main.post { onError(IllegalStateException("No WebRTC configuration id")) }
            return
        }
        callsEnabled = true
        main.post { onSuccess() }
    }

    @JvmOverloads
    fun disableCalls(onSuccess: () -> Unit = {}, onError: (Throwable) -> Unit = {}) {
        callsEnabled = false
        main.post { onSuccess() }
    }

    class Builder(private val context: Context) {
        private var configurationId: String? = null
        private var inAppChatCalls = false

        fun withConfigurationId(id: String) = apply { configurationId = id }
        fun withInAppChatCalls() = apply { inAppChatCalls = true }

        fun build(): BrarotroRtcUi {
            val ui = getInstance(context)
            ui.configurationId = configurationId
            ui.inAppChatCalls = inAppChatCalls
            if (inAppChatCalls) ui.enableCalls()
            return ui
        }
    }

    companion object {
        @Volatile
        private var instance: BrarotroRtcUi? = null

        @JvmStatic
        fun getInstance(context: Context): BrarotroRtcUi =
            instance ?: synchronized(this) {
                instance ?: BrarotroRtcUi(context.applicationContext).also { instance = it }
            }
    }
}
