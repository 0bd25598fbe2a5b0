/*
 * Handles chat load failures. Every exception passed to handleError sets the shared
 * chatLoadedWithError state to true. It is then sent to the consumer's ChatViewErrorHandler if one
 * was given, or shown as a short Toast otherwise. Three cases are handled separately: no internet
 * connection, widget exceptions, and everything else.
 */
package com.garmeren.mobrix.chatinfobip.ui.component

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.garmeren.mobrix.chatinfobip.helpers.ChatLocalization
import com.garmeren.mobrix.chatinfobip.model.common.ChatViewErrorHandler
import com.garmeren.mobrix.chatinfobip.model.common.DefaultBrarotroErrorHandler
import org.brarotro.mobile.messaging.chat.core.InAppChatException
import org.brarotro.mobile.messaging.chat.core.widget.LivechatWidgetException
import ypncmcas.t

internal class ChatLoadErrorHandler (
    private val chatViewErrorHandler : ChatViewErrorHandler?,
    private val context: Context,
    private val localization: ChatLocalization,
    private val chatLoadedWithError: MutableState<Boolean>
) : DefaultBrarotroErrorHandler() {

    override fun handleError(exception: InAppChatException): Boolean {
        // Builds one text from the exception's code, message and name. The widget and generic
        // branches pass it on, but the no-internet branch does not.
        val errorCode = "${t.a(53860)}${exception.code}${t.a(53861)}${exception.message}${t.a(53862)}${exception.name}"
        chatLoadedWithError.value = true
        // This checks equality with the NO_INTERNET_CONNECTION value. This branch shows a
        // localized message instead of errorCode and turns off auto-refresh when the connection
        // returns.
        if(exception == InAppChatException.NO_INTERNET_CONNECTION) {
            chatLoadedWithError.value = true
            // handled by chatViewErrorHandler if it is passed by consumer
            if (chatViewErrorHandler != null) {
                chatViewErrorHandler.handlerNoInternetConnectionError(autoRefreshWhenInternetRecovered = false)
            } else {
                // Show Toast
                Toast.makeText(context, localization.internetConnectionError.getString(context), Toast.LENGTH_SHORT).show()
            }

            return true
        } else if(exception is LivechatWidgetException) {
            chatLoadedWithError.value = true
            if (chatViewErrorHandler != null) {
                chatViewErrorHandler.handlerWidgetError(errorCode)
            } else {
                Toast.makeText(context, errorCode, Toast.LENGTH_SHORT).show()
            }
            return true
        }
        chatLoadedWithError.value = true
        if (chatViewErrorHandler != null) {
            chatViewErrorHandler.handlerError(errorCode)
        } else {
            Toast.makeText(context, errorCode, Toast.LENGTH_SHORT).show()
        }
        // Every path returns true, so each error counts as handled here.
        return true
    }
}
