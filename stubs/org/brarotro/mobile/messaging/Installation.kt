// STAND-IN (outside code): missing SDK class, written from its callers (com.garmeren.mobrix.chatinfobip and the chat SDK files). The messaging and chat servers are not reached: state is kept on the device.
package org.brarotro.mobile.messaging

/** This app installation: its push registration id and whether push registration is enabled. */
class Installation {
    var pushRegistrationId: String = ""
    var isPushRegistrationEnabled: Boolean = true
        set(value) {
            field = value
            pushRegistrationEnabledSet = true
        }

    /** Whether isPushRegistrationEnabled was set on this object (saveInstallation changes only set fields). */
    @Transient
    var pushRegistrationEnabledSet = false
        private set
    var isPrimaryDevice: Boolean? = null
    var customAttributes: Map<String, CustomAttributeValue>? = null
}
