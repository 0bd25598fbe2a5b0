/*
 * Turns a ChatNotificationSettings value into the messaging SDK's notification display settings
 * and manages the push registration flag on the SDK's installation. The object keeps no state of
 * its own: every method reaches the SDK through the given Application, so all state lives in the
 * SDK instance. setNotificationSettings builds the settings and hands them to a newly built
 * MobileMessaging. The two suspend functions wrap the SDK's callback-based saveInstallation in
 * suspendCancellableCoroutine, while isPushRegistrationEnabled reads the flag synchronously.
 */
package com.garmeren.mobrix.chatinfobip.helpers

import android.app.Application
import androidx.compose.runtime.Stable
import com.garmeren.mobrix.chatinfobip.model.common.ChatNotificationSettings
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import org.brarotro.mobile.messaging.Installation
import org.brarotro.mobile.messaging.MobileMessaging
import org.brarotro.mobile.messaging.NotificationSettings
import org.brarotro.mobile.messaging.mobileapi.MobileMessagingError
import org.brarotro.mobile.messaging.mobileapi.Result
import ypncmcas.t

@Stable
object ChatNotificationConfiguration {
    fun setNotificationSettings(
        application: Application,
        settings: ChatNotificationSettings
    ) {
        // Nullable settings are applied only when non-null, and boolean settings only when true,
        // so unset fields leave the builder's own defaults in place.
        val notificationSettings = NotificationSettings.Builder(application)
            .apply {
                settings.callbackActivity?.let {
                    withCallbackActivity(it)
                }
                settings.defaultIcon?.let {
                    withDefaultIcon(it)
                }
                settings.defaultTitle?.let {
                    withDefaultTitle(it)
                }
                settings.intentFlags?.let {
                    withIntentFlags(it)
                }
                // The two auto-cancel flags are checked independently. If both are true, both
                // builder calls run, and withNotificationAutoCancel runs second.
                if (settings.withoutNotificationAutoCancel) {
                    withoutNotificationAutoCancel()
                }
                if (settings.withNotificationAutoCancel) {
                    withNotificationAutoCancel()
                }
                settings.withColor?.let {
                    withColor(it)
                }
                if (settings.withMultipleNotifications) {
                    withMultipleNotifications()
                }
                settings.withPendingIntentFlags?.let {
                    withPendingIntentFlags(it)
                }
                if (settings.withoutForegroundNotification) {
                    withoutForegroundNotification()
                }
                if (settings.withoutHeadsUpNotifications) {
                    withoutHeadsUpNotifications()
                }
                if (settings.withoutModalInAppNotifications) {
                    withoutModalInAppNotifications()
                }
            }.build()

        // The returned MobileMessaging instance is not kept here. The other methods fetch it again
        // through getInstance.
        MobileMessaging.Builder(application)
            .withDisplayNotification(notificationSettings)
            .build()
    }

    /**
     * Convenience suspend function to disable push registration.
     *
     * Calls [MobileMessaging.getInstance] and disables push registration
     * asynchronously.
     *
     * @param application The [Application] which is initializing the SDK.
     *
     * @return The updated push registration status
     */
    suspend fun disablePushRegistration(application: Application): Boolean =
        suspendCancellableCoroutine { continuation ->
            val saveInstallationListener =
                object : MobileMessaging.ResultListener<Installation>() {
                    // On success the coroutine resumes with the flag from the installation the SDK
                    // returns, not with the value that was sent. On failure it resumes with a
                    // Throwable whose message combines the error code and the error message.
                    override fun onResult(result: Result<Installation, MobileMessagingError>) {
                        if (result.isSuccess) {
                            continuation.resume(result.data.isPushRegistrationEnabled)
                        } else {
                            continuation.resumeWithException(
                                Throwable("${t.a(47368)}${result.error.code}${t.a(47369)}${result.error.message}")
                            )
                        }
                    }
                }
            // A fresh Installation with only the push flag set is sent, so the save carries just
            // this one change.
            val installation = Installation()
            installation.isPushRegistrationEnabled = false
            MobileMessaging.getInstance(application).saveInstallation(
                installation,
                saveInstallationListener
            )
        }

    /**
     * Convenience suspend function to enable push registration.
     *
     * Calls [MobileMessaging.getInstance] and enables push registration
     * asynchronously.
     *
     * @param application The [Application] which is initializing the SDK.
     *
     * @return The updated push registration status
     */
    suspend fun enablePushRegistration(application: Application): Boolean =
        suspendCancellableCoroutine { continuation ->
            val saveInstallationListener =
                object : MobileMessaging.ResultListener<Installation>() {
                    // Mirrors the disable listener: it resumes with the returned flag or throws
                    // with the error code and message.
                    override fun onResult(result: Result<Installation, MobileMessagingError>) {
                        if (result.isSuccess) {
                            continuation.resume(result.data.isPushRegistrationEnabled)
                        } else {
                            continuation.resumeWithException(
                                Throwable("${t.a(10689)}${result.error.code}${t.a(10690)}${result.error.message}")
                            )
                        }
                    }
                }
            val installation = Installation()
            installation.isPushRegistrationEnabled = true
            MobileMessaging.getInstance(application).saveInstallation(
                installation,
                saveInstallationListener
            )
        }

    /**
     * Reads the installation the SDK currently holds and returns right away. It does not wait for
     * a save that one of the suspend functions has started but not finished.
     */
    fun isPushRegistrationEnabled(application: Application): Boolean =
        MobileMessaging.getInstance(application).installation.isPushRegistrationEnabled
}
