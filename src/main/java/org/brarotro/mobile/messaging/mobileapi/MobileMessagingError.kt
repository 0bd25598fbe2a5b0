// Missing SDK class, written from its callers (com.garmeren.mobrix.chatinfobip and the chat SDK files). The messaging and chat servers are not reached: state is kept on the device.
package org.brarotro.mobile.messaging.mobileapi

/** An SDK error: a code and a message. */
open class MobileMessagingError(val code: String, val message: String) {
    override fun toString(): String = "$code: $message"
}
