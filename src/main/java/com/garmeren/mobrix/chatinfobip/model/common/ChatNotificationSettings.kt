package com.garmeren.mobrix.chatinfobip.model.common

import android.app.Activity

/**
 * Display-notification options for the chat's push messages; null or false leaves the SDK default.
 */
data class ChatNotificationSettings(
    val callbackActivity: Class<out Activity>? = null,
    val defaultIcon: Int? = null,
    val defaultTitle: String? = null,
    val intentFlags: Int? = null,
    val withoutNotificationAutoCancel: Boolean = false,
    val withNotificationAutoCancel: Boolean = false,
    val withColor: Int? = null,
    val withMultipleNotifications: Boolean = false,
    val withPendingIntentFlags: Int? = null,
    val withoutForegroundNotification: Boolean = false,
    val withoutHeadsUpNotifications: Boolean = false,
    val withoutModalInAppNotifications: Boolean = false,
)
