// STAND-IN (outside code): missing SDK class, written from its callers (com.garmeren.mobrix.chatinfobip and the push service). The calls server is not reached.
package com.brarotro.webrtc.ui.view.styles

/** Texts of the incoming-call screen. */
data class IncomingCallScreenStyle(
    val headlineText: String? = null,
    val messageText: String? = null,
)

/** Texts of the in-call screen. */
data class InCallScreenStyle(
    val callerName: String? = null,
)

/** The call screens' look. */
data class BrarotroRtcUiTheme(
    val incomingCallScreenStyle: IncomingCallScreenStyle? = null,
    val inCallScreenStyle: InCallScreenStyle? = null,
)
