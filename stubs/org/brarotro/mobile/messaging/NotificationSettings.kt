// STAND-IN (outside code): missing SDK class, written from its callers (com.garmeren.mobrix.chatinfobip and the chat SDK files). The messaging and chat servers are not reached: state is kept on the device.
package org.brarotro.mobile.messaging

import android.app.Activity
import android.content.Context

/** How the SDK shows notifications. */
class NotificationSettings private constructor(
    val callbackActivity: Class<out Activity>?,
    val defaultIcon: Int,
    val defaultTitle: String?,
    val intentFlags: Int,
    val notificationAutoCancel: Boolean,
    val color: Int?,
    val multipleNotifications: Boolean,
    val pendingIntentFlags: Int,
    val foregroundNotification: Boolean,
    val headsUpNotifications: Boolean,
    val modalInAppNotifications: Boolean,
) {
    class Builder(private val context: Context) {
        private var callbackActivity: Class<out Activity>? = null
        private var defaultIcon: Int = context.applicationInfo.icon
        private var defaultTitle: String? = null
        private var intentFlags: Int = 0
        private var autoCancel = true
        private var color: Int? = null
        private var multiple = false
        private var pendingIntentFlags: Int = 0
        private var foreground = true
        private var headsUp = true
        private var modalInApp = true

        fun withCallbackActivity(activity: Class<out Activity>) = apply { callbackActivity = activity }
        fun withDefaultIcon(icon: Int) = apply { defaultIcon = icon }
        fun withDefaultTitle(title: String) = apply { defaultTitle = title }
        fun withIntentFlags(flags: Int) = apply { intentFlags = flags }
        fun withoutNotificationAutoCancel() = apply { autoCancel = false }
        fun withNotificationAutoCancel() = apply { autoCancel = true }
        fun withColor(value: Int) = apply { color = value }
        fun withMultipleNotifications() = apply { multiple = true }
        fun withPendingIntentFlags(flags: Int) = apply { pendingIntentFlags = flags }
        fun withoutForegroundNotification() = apply { foreground = false }
        fun withoutHeadsUpNotifications() = apply { headsUp = false }
        fun withoutModalInAppNotifications() = apply { modalInApp = false }

        fun build(): NotificationSettings = NotificationSettings(
            callbackActivity, defaultIcon, defaultTitle ?: context.applicationInfo.loadLabel(context.packageManager).toString(),
            intentFlags, autoCancel, color, multiple, pendingIntentFlags, foreground, headsUp, modalInApp
        )
    }
}
