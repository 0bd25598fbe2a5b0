// STAND-IN (outside code): missing SDK class, written from its callers (com.garmeren.mobrix.chatinfobip and the chat SDK files). The messaging and chat servers are not reached: state is kept on the device.
package org.brarotro.mobile.messaging

/** A user: identity and profile. */
class User : UserAttributes() {
    var externalUserId: String? = null
    var emails: Set<String>? = null
    var phones: Set<String>? = null
}
