// STAND-IN (outside code): missing SDK class, written from its callers (com.garmeren.mobrix.chatinfobip and the chat SDK files). The messaging and chat servers are not reached: state is kept on the device.
package org.brarotro.mobile.messaging.mobileapi

/** The SDK's own failures, each with its error. */
enum class InternalSdkError(code: String, message: String) {
    NO_APPLICATION_CODE_AVAILABLE("10001", "Application code is not provided"),
    NO_VALID_REGISTRATION("10002", "No valid registration"),
    INSTALLATION_SYNC_ERROR("10003", "Installation could not be saved"),
    USER_SYNC_ERROR("10004", "User could not be saved");

    val error: MobileMessagingError = MobileMessagingError(code, message)

    fun get(): String = error.message
}
