// STAND-IN (outside code): missing SDK class, written from its callers (com.garmeren.mobrix.chatinfobip and the chat SDK files). The messaging and chat servers are not reached: state is kept on the device.
package org.brarotro.mobile.messaging.api.chat

/** The chat widget's settings. */
data class WidgetInfo(
    val id: String? = null,
    val title: String? = null,
    val primaryColor: String? = null,
    val backgroundColor: String? = null,
    val multiThread: Boolean = false,
    val callsEnabled: Boolean = false,
    val themeNames: List<String>? = null,
)
