/*
 * Wraps the call UI SDK instance to set the incoming call texts and to turn calls off.
 * setIncomingCallText assigns a whole new theme on each call, so theme values set earlier through
 * another path are replaced, and null arguments are passed on unchanged.
 */
package com.garmeren.mobrix.chatinfobip.helpers

import android.app.Application
import android.content.Context
import androidx.compose.runtime.Stable
import com.brarotro.webrtc.ui.BrarotroRtcUi
import com.brarotro.webrtc.ui.view.styles.InCallScreenStyle
import com.brarotro.webrtc.ui.view.styles.IncomingCallScreenStyle
import com.brarotro.webrtc.ui.view.styles.BrarotroRtcUiTheme

@Stable
object RTCConfiguration {
    fun setIncomingCallText(
        context: Context,
        headlineText: String? = null,
        messageText: String? = null,
        callerName: String? = null,
    ) {
        BrarotroRtcUi.getInstance(context).theme = BrarotroRtcUiTheme(
            incomingCallScreenStyle = IncomingCallScreenStyle(
                headlineText = headlineText,
                messageText = messageText,
            ),
            inCallScreenStyle = InCallScreenStyle(
                callerName = callerName,
            ),
        )
    }

    /**
     * A missing callback is simply skipped. The SDK still receives non-null lambdas for both
     * outcomes.
     */
    fun disableCalls(
        application: Application,
        onSuccess: (() -> Unit)? = null,
        onError: ((Throwable) -> Unit)? = null,
    ) {
        BrarotroRtcUi.getInstance(application).disableCalls(
            onSuccess = {
                onSuccess?.invoke()
            },
            onError = {
                onError?.invoke(it)
            },
        )
    }
}
