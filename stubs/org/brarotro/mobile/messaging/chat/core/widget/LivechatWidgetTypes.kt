// STAND-IN (outside code): missing SDK class, written from its callers (com.garmeren.mobrix.chatinfobip and the chat SDK files). The chat widget server is not reached: threads and messages are kept on the device.
package org.brarotro.mobile.messaging.chat.core.widget

import java.util.Locale

/** A widget call's outcome. */
sealed class LivechatWidgetResult<out T> {
    data class Success<out T>(val payload: T) : LivechatWidgetResult<T>()
    data class Error(val throwable: Throwable) : LivechatWidgetResult<Nothing>()

    val isSuccess: Boolean get() = this is Success
}

enum class LivechatWidgetThreadStatus { OPEN, SOLVED, CLOSED }

data class LivechatWidgetThread(
    val id: String? = null,
    val conversationId: String? = null,
    val status: LivechatWidgetThreadStatus? = null,
    val raw: String? = null,
)

data class LivechatWidgetThreads(val threads: List<LivechatWidgetThread>? = null)

enum class LivechatWidgetView { LOADING, THREAD_LIST, LOADING_THREAD, THREAD, CLOSED_THREAD, SINGLE_MODE_THREAD }

/** A message the widget sent, in the thread it went to. */
sealed class LivechatWidgetMessage {
    abstract val thread: LivechatWidgetThread?

    data class Basic(val message: String, override val thread: LivechatWidgetThread?) : LivechatWidgetMessage()
    data class Draft(val draft: String, override val thread: LivechatWidgetThread?) : LivechatWidgetMessage()
    data class CustomData(val data: String, override val thread: LivechatWidgetThread?) : LivechatWidgetMessage()
}

/** The widget languages, by their widget code. */
enum class LivechatWidgetLanguage(val widgetCode: String, val locale: Locale) {
    ENGLISH("en-US", Locale("en", "US")),
    GERMAN("de-DE", Locale("de", "DE")),
    ALBANIAN("sq-AL", Locale("sq", "AL")),
    SERBIAN("sr-Latn", Locale("sr", "RS")),
    CROATIAN("hr-HR", Locale("hr", "HR")),
    BOSNIAN("bs-BA", Locale("bs", "BA")),
    SLOVENIAN("sl-SI", Locale("sl", "SI")),
    HUNGARIAN("hu-HU", Locale("hu", "HU")),
    ROMANIAN("ro-RO", Locale("ro", "RO")),
    CZECH("cs-CZ", Locale("cs", "CZ")),
    SLOVAK("sk-SK", Locale("sk", "SK")),
    POLISH("pl-PL", Locale("pl", "PL")),
    UKRAINIAN("uk-UA", Locale("uk", "UA")),
    RUSSIAN("ru-RU", Locale("ru", "RU")),
    BULGARIAN("bg-BG", Locale("bg", "BG"));

    companion object {
        /** The language for a widget code, a locale tag or a language name, or null. */
        @JvmStatic
        fun findLanguage(value: String): LivechatWidgetLanguage? {
            val v = value.trim()
            return values().firstOrNull {
                it.widgetCode.equals(v, true) || it.name.equals(v, true) ||
                    it.locale.language.equals(v.substringBefore('-').substringBefore('_'), true)
            }
        }
    }
}

/** A widget failure. */
class LivechatWidgetException(message: String?, code: Int? = null) :
    org.brarotro.mobile.messaging.chat.core.InAppChatException(code, message, "LIVECHAT_WIDGET_ERROR")

/** Told about everything the widget does. */
interface LivechatWidgetEventsListener {
    fun onActiveThreadReceived(result: LivechatWidgetResult<LivechatWidgetThread?>) {}
    fun onAttachmentPreviewOpened(url: String?, type: String?, caption: String?) {}
    fun onConnectionPaused(result: LivechatWidgetResult<Unit>) {}
    fun onConnectionResumed(result: LivechatWidgetResult<Unit>) {}
    fun onContextualDataSent(result: LivechatWidgetResult<String>) {}
    fun onControlsVisibilityChanged(visible: Boolean) {}
    fun onLanguageChanged(result: LivechatWidgetResult<String>) {}
    fun onLoadingFinished(result: LivechatWidgetResult<Boolean?>) {}
    fun onPageFinished(url: String?) {}
    fun onPageStarted(url: String?) {}
    fun onRawMessageReceived(message: String?) {}
    fun onSent(result: LivechatWidgetResult<out LivechatWidgetMessage?>) {}
    fun onThemeChanged(result: LivechatWidgetResult<String?>) {}
    fun onThreadCreated(result: LivechatWidgetResult<out LivechatWidgetMessage?>) {}
    fun onThreadListShown(result: LivechatWidgetResult<Unit>) {}
    fun onThreadShown(result: LivechatWidgetResult<LivechatWidgetThread?>) {}
    fun onThreadsReceived(result: LivechatWidgetResult<LivechatWidgetThreads>) {}
    fun onWidgetViewChanged(view: LivechatWidgetView) {}
}
