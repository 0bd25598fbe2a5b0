// Missing SDK class, written from its callers (com.garmeren.mobrix.chatinfobip and the chat SDK files). The messaging and chat servers are not reached: state is kept on the device.
package org.brarotro.mobile.messaging

/** This app installation: its push registration id and whether push registration is enabled. */
class Installation {
    var pushRegistrationId: String? = null
    var isPushRegistrationEnabled: Boolean? = null
    var isPrimaryDevice: Boolean? = null
    var customAttributes: Map<String, CustomAttributeValue>? = null
}
