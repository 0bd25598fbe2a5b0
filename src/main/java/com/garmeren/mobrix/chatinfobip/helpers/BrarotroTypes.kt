package com.garmeren.mobrix.chatinfobip.helpers

import com.brarotro.webrtc.ui.view.styles.InCallScreenStyle
import com.brarotro.webrtc.ui.view.styles.IncomingCallScreenStyle
import com.brarotro.webrtc.ui.view.styles.BrarotroRtcUiTheme

/**
 * These aliases let callers name the call UI style types without importing the Brarotro packages.
 */
typealias RtcUiTheme = BrarotroRtcUiTheme
typealias RtcUiIncomingCallScreenStyle = IncomingCallScreenStyle
typealias RtcUiInCallScreenStyle = InCallScreenStyle
