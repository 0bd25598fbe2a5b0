// STAND-IN (outside code): missing SDK class, written from its callers (com.garmeren.mobrix.chatinfobip and the chat SDK files). The messaging and chat servers are not reached: state is kept on the device.
package org.brarotro.mobile.messaging

import java.util.Date

/** A user's profile fields. */
open class UserAttributes {
    enum class Gender { Male, Female }

    var firstName: String? = null
    var middleName: String? = null
    var lastName: String? = null
    var gender: Gender? = null
    var birthday: Date? = null
    var tags: Set<String>? = null
    var customAttributes: Map<String, CustomAttributeValue>? = null
}
