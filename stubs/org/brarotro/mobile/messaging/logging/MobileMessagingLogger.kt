// STAND-IN (outside code): missing SDK class, written from its callers (com.garmeren.mobrix.chatinfobip and the chat SDK files). The messaging and chat servers are not reached: state is kept on the device.
package org.brarotro.mobile.messaging.logging

import android.util.Log

object MobileMessagingLogger {
    private const val TAG = "MobileMessaging"

    @JvmStatic
    fun d(message: String) {
        Log.d(TAG, message)
    }

    @JvmStatic
    fun w(message: String) {
        Log.w(TAG, message)
    }

    @JvmStatic
    fun e(message: String, throwable: Throwable? = null) {
        Log.e(TAG, message, throwable)
    }
}
