// STAND-IN (outside code): missing SDK class, written from its callers (com.garmeren.mobrix.chatinfobip and the chat SDK files). The messaging and chat servers are not reached: state is kept on the device.
package org.brarotro.mobile.messaging.mobileapi

/** The outcome of an SDK call: data on success, an error otherwise. */
class Result<T, E : MobileMessagingError>(private val value: T?, private val failure: E? = null) {
    val isSuccess: Boolean get() = failure == null

    @Suppress("UNCHECKED_CAST")
    val data: T get() = value as T

    val error: E get() = failure ?: throw IllegalStateException("No error in a successful result")
}
