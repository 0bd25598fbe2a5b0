/*
 * Models an error reported by the in-app-chat widget and parses it from JSON; if deserialization
 * throws, the failure is logged and the raw JSON becomes the error message.
 */
package org.brarotro.mobile.messaging.chat.core

import gaiet.K

import org.brarotro.mobile.messaging.api.support.http.serialization.JsonSerializer
import org.brarotro.mobile.messaging.logging.MobileMessagingLogger

data class InAppChatWidgetError(
    val message: String? = null,
    val code: Int? = null
) {
    companion object {
        private val serializer = JsonSerializer(false)

        fun fromJson(json: String): InAppChatWidgetError {
            val error = runCatching {
                serializer.deserialize(json, InAppChatWidgetError::class.java)
            }.onFailure {
                MobileMessagingLogger.e(K.a(28762) + json, it)
            }
            // Example: an input whose deserialization throws, such as plain text, yields an error
            // with that text as message and a null code.
            return error.getOrDefault(InAppChatWidgetError(message = json))
        }
    }
}
