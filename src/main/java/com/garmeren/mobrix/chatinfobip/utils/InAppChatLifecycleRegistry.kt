/*
 * Contract for a lifecycle that is toggled, exposed and set directly.
 */
package com.garmeren.mobrix.chatinfobip.utils

import androidx.lifecycle.Lifecycle

internal interface InAppChatLifecycleRegistry {
    var isEnabled: Boolean
    val lifecycle: Lifecycle
    fun setState(state: Lifecycle.State)
}
