// STAND-IN (outside code): missing SDK class, written from its callers (com.garmeren.mobrix.chatinfobip and the push service). The calls server is not reached.
package com.brarotro.webrtc.ui.service

import android.util.Log
import com.brarotro.webrtc.sdk.api.BrarotroRTC
import com.brarotro.webrtc.sdk.api.event.listener.IncomingApplicationCallEventListener
import com.brarotro.webrtc.sdk.api.event.listener.IncomingCallEventListener
import com.brarotro.webrtc.sdk.impl.DefaultBrarotroRTC
import com.brarotro.webrtc.ui.BrarotroRtcUi
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

/**
 * The push service of the call UI: an incoming-call push goes to the call engine (com.brarotro.webrtc.sdk),
 * whose incoming call the UI then shows; other messages and new tokens go to the app's delegates.
 */
open class BrarotroRtcUiFirebaseService : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        val data = message.data
        val ui = BrarotroRtcUi.getInstance(this)
        val rtc = engine()
        when {
            rtc != null && rtc.isIncomingCall(data) -> handOn {
                rtc.handleIncomingCall(data, applicationContext, IncomingCallEventListener { ui.incomingWebrtcCall = it.incomingWebrtcCall })
            }
            rtc != null && rtc.isIncomingApplicationCall(data) -> handOn {
                rtc.handleIncomingApplicationCall(data, applicationContext,
                    IncomingApplicationCallEventListener { ui.incomingApplicationCall = it.incomingApplicationCall })
            }
            else -> onMessageReceivedDelegate(message)
        }
    }

    /** The call engine, or null where it cannot be set up (a class failed to initialise); pushes then go to the app. */
    private fun engine(): BrarotroRTC? = try {
        DefaultBrarotroRTC.getInstance()
    } catch (e: LinkageError) {
        Log.w(TAG, "call engine not loaded: $e")
        null
    } catch (e: RuntimeException) {
        Log.w(TAG, "call engine not set up: $e")
        null
    }

    /** The native WebRTC media library may be absent (not rebuilt): a call that cannot be set up is dropped, not the service. */
    private fun handOn(block: () -> Unit) = try {
        block()
    } catch (e: LinkageError) {
        Log.w(TAG, "incoming call not set up: $e")
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        onNewTokenDelegate(token)
    }

    open fun onMessageReceivedDelegate(message: RemoteMessage) {}

    open fun onNewTokenDelegate(token: String) {}

    private companion object {
        const val TAG = "BrarotroRtcUi"
    }
}
