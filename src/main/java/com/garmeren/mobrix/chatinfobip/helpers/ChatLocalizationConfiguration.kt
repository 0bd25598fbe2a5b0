package com.garmeren.mobrix.chatinfobip.helpers

import android.app.Application
import androidx.compose.runtime.Stable
import com.brarotro.webrtc.ui.BrarotroRtcUi
import java.util.Locale
import org.brarotro.mobile.messaging.chat.InAppChat
import org.brarotro.mobile.messaging.chat.core.widget.LivechatWidgetLanguage

/**
 * A singleton object responsible for setting the locale configuration of [InAppChat]
 */
@Stable
object ChatLocalizationConfiguration {
    /**
     * Method to set the language for chat
     * @param application The [Application] which is initializing the SDK.
     * @param language The language to set
     */
    fun setLanguage(application: Application, language: String) {
        // An unrecognized language code falls back to English instead of keeping the previous chat
        // language.
        InAppChat.getInstance(application).language =
            LivechatWidgetLanguage.findLanguage(language) ?: LivechatWidgetLanguage.ENGLISH
    }

    /**
     * Method to set the language for the WebRTC
     * @param application The [Application] which is initializing the SDK.
     * @param locale The language to set
     */
    fun setRTCLanguage(application: Application, locale: Locale) {
        // This sets only the call UI language; the chat widget language is set separately by
        // setLanguage.
        BrarotroRtcUi.getInstance(application).setLanguage(locale)
    }
}
