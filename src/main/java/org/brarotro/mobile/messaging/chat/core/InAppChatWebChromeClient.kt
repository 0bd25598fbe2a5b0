/*
 * Gives the in-app-chat web view a Chrome client that turns off WebView contents debugging when it
 * is constructed and swallows every JavaScript console message.
 */
package org.brarotro.mobile.messaging.chat.core

import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebView

import gaiet.K

internal class InAppChatWebChromeClient : WebChromeClient() {
    init {
        // This setting applies to the whole process, so creating this client turns debugging off
        // for every WebView in the app.
        WebView.setWebContentsDebuggingEnabled(false)
    }

    private fun format(consoleMessage: ConsoleMessage): String {
        val delimiter = K.a(20213)
        return consoleMessage.lineNumber().toString() + delimiter + consoleMessage.sourceId() + delimiter + consoleMessage.message()
    }

    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        // Returning true marks the message as handled, so WebView does not log it itself.
        return true
    }
}
