package com.garmeren.mobrix.chatinfobip.helpers

import com.google.firebase.messaging.RemoteMessage
import com.brarotro.webrtc.ui.service.BrarotroRtcUiFirebaseService

/**
 * Subclasses receive the Firebase messages and new tokens that BrarotroRtcUiFirebaseService passes
 * to its delegate methods.
 */
abstract class MobrixChatIncomingCallService: BrarotroRtcUiFirebaseService() {

    override fun onMessageReceivedDelegate(message: RemoteMessage) {
        onMessageReceivedCallback(message)
    }

    override fun onNewTokenDelegate(token: String) {
        onNewTokenCallback(token)
    }

    abstract fun onMessageReceivedCallback(message: RemoteMessage)

    abstract fun onNewTokenCallback(token: String)
}
