/*
 * Starts the messaging SDK for an application code, optionally with a custom API URL and without
 * registering for remote notifications, then optionally sets up WebRTC in-app chat calls. The
 * builder is reassigned at each optional step. If a listener is given, SDK error objects are
 * turned into a text message before being passed on. The WebRTC setup runs after build is called,
 * and only when a configuration id is supplied.
 */
package com.garmeren.mobrix.chatinfobip.helpers

import android.app.Application
import com.brarotro.webrtc.ui.BrarotroRtcUi
import org.brarotro.mobile.messaging.MobileMessaging
import org.brarotro.mobile.messaging.mobileapi.InternalSdkError
import StringLookup.StringLookup

object ChatInitializer {

    fun initialize(
        application: Application,
        applicationCode: String,
        withoutRegisteringForRemoteNotifications: Boolean = false,
        baseApiUrl: String? = null,
        webRTCConfigurationId: String? = null,
        chatInitListener: ChatInitListener? = null
    ) {
        var builder = MobileMessaging.Builder(application).withApplicationCode(applicationCode)

        baseApiUrl?.let {
            builder = builder.withApiUri(baseApiUrl)
        }

        if (withoutRegisteringForRemoteNotifications) {
            builder = builder.withoutRegisteringForRemoteNotifications()
        }

        if (chatInitListener != null) {
            builder.build(object : MobileMessaging.InitListener {
                override fun onSuccess() {
                    chatInitListener.onSuccess()
                }

                override fun onError(
                    internalError: InternalSdkError?,
                    googlePlayErrorCode: Int?,
                ) {
                    // This is null when the SDK gives no error object; otherwise it is the code
                    // and the message joined by a string from StringLookup.
                    val internalErrorMessage = internalError?.let {
                        "${it.error.code}${StringLookup.lookup(16221)}${it.error.message}"
                    }
                    chatInitListener.onError(internalErrorMessage, googlePlayErrorCode)
                }
            })
        } else {
            builder.build()
        }

        webRTCConfigurationId?.let {
            BrarotroRtcUi.Builder(application)
                .withConfigurationId(it)
                .withInAppChatCalls()
                .build()
        }
    }
}
