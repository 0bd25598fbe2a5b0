// STAND-IN (outside code): missing SDK class, written from its callers (com.garmeren.mobrix.chatinfobip and the chat SDK files). The chat widget server is not reached: threads and messages are kept on the device.
package org.brarotro.mobile.messaging.chat.models

/** What is sent to the widget. */
sealed class MessagePayload {
    data class Basic(val message: String) : MessagePayload()
    data class Draft(val draft: String) : MessagePayload()
    data class CustomData(val data: String, val agentMessage: String? = null, val userMessage: String? = null) : MessagePayload()
}
