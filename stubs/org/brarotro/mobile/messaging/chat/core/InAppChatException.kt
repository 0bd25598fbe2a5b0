// STAND-IN (outside code): missing SDK class, written from its callers (com.garmeren.mobrix.chatinfobip and the chat SDK files). The chat widget server is not reached: threads and messages are kept on the device.
package org.brarotro.mobile.messaging.chat.core

/** A chat failure: code, message and a name. */
open class InAppChatException(val code: Int?, override val message: String?, val name: String) : Exception(message) {
    companion object {
        @JvmField
        val NO_INTERNET_CONNECTION = InAppChatException(-1, "No internet connection", "NO_INTERNET_CONNECTION")
    }
}
