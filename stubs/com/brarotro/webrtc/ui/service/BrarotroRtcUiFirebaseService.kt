// STAND-IN (outside code): missing SDK class, written from its callers (com.garmeren.mobrix.chatinfobip and the push service). The calls server is not reached.
package com.brarotro.webrtc.ui.service

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

/** The push service of the call UI: hands messages and new tokens to the app's delegates. */
open class BrarotroRtcUiFirebaseService : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        onMessageReceivedDelegate(message)
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        onNewTokenDelegate(token)
    }

    open fun onMessageReceivedDelegate(message: RemoteMessage) {}

    open fun onNewTokenDelegate(token: String) {}
}
