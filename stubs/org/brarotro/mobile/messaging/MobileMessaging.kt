// STAND-IN (outside code): missing SDK class, written from its callers (com.garmeren.mobrix.chatinfobip and the chat SDK files). The messaging and chat servers are not reached: state is kept on the device.
package org.brarotro.mobile.messaging

import android.content.Context
import android.content.SharedPreferences
import org.brarotro.mobile.messaging.api.support.http.serialization.JsonSerializer
import org.brarotro.mobile.messaging.mobileapi.InternalSdkError
import org.brarotro.mobile.messaging.mobileapi.MobileMessagingError
import org.brarotro.mobile.messaging.mobileapi.Result
import java.util.UUID

/**
 * The messaging SDK: the application code, this installation and the current user, kept in the
 * app's preferences. Saving and fetching answer from that state.
 */
class MobileMessaging private constructor(context: Context) {

    interface InitListener {
        fun onSuccess()
        fun onError(internalError: InternalSdkError?, googlePlayErrorCode: Int?)
    }

    abstract class ResultListener<T> {
        abstract fun onResult(result: Result<T, MobileMessagingError>)
    }

    private val prefs: SharedPreferences = context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    private val serializer = JsonSerializer(false)

    var applicationCode: String? = prefs.getString(KEY_APP_CODE, null)
        private set
    var apiUri: String? = prefs.getString(KEY_API_URI, null)
        private set
    var notificationSettings: NotificationSettings? = null
        private set
    var registeringForRemoteNotifications: Boolean = true
        private set

    /** This installation; its push registration id is made once and kept. */
    val installation: Installation
        get() {
            val stored = prefs.getString(KEY_INSTALLATION, null)?.let {
                runCatching { serializer.deserialize(it, Installation::class.java) }.getOrNull()
            } ?: Installation()
            if (stored.pushRegistrationId.isEmpty()) {
                stored.pushRegistrationId = UUID.randomUUID().toString()
                stored.isPushRegistrationEnabled = registeringForRemoteNotifications
                storeInstallation(stored)
            }
            return stored
        }

    fun fetchInstallation(listener: ResultListener<Installation>) {
        listener.onResult(Result(installation))
    }

    /** Only the fields set on the given installation change. */
    fun saveInstallation(changes: Installation, listener: ResultListener<Installation>) {
        val current = installation
        if (changes.pushRegistrationEnabledSet) current.isPushRegistrationEnabled = changes.isPushRegistrationEnabled
        changes.isPrimaryDevice?.let { current.isPrimaryDevice = it }
        changes.customAttributes?.let { current.customAttributes = it }
        storeInstallation(current)
        listener.onResult(Result(current))
    }

    fun fetchUser(listener: ResultListener<User>) {
        listener.onResult(Result(user ?: User()))
    }

    fun saveUser(user: User, listener: ResultListener<User>) {
        storeUser(user)
        listener.onResult(Result(user))
    }

    /** Sets the user from identity and attributes; a different identity needs forceDepersonalize. */
    fun personalize(identity: UserIdentity, attributes: UserAttributes?, forceDepersonalize: Boolean, listener: ResultListener<User>) {
        val current = user
        if (current?.externalUserId != null && identity.externalUserId != null &&
            current.externalUserId != identity.externalUserId && !forceDepersonalize) {
            listener.onResult(Result(null, InternalSdkError.USER_SYNC_ERROR.error))
            return
        }
        val merged = User()
        merged.externalUserId = identity.externalUserId
        merged.emails = identity.emails
        merged.phones = identity.phones
        if (attributes != null) {
            merged.firstName = attributes.firstName
            merged.middleName = attributes.middleName
            merged.lastName = attributes.lastName
            merged.gender = attributes.gender
            merged.birthday = attributes.birthday
            merged.tags = attributes.tags
            merged.customAttributes = attributes.customAttributes
        }
        storeUser(merged)
        listener.onResult(Result(merged))
    }

    fun depersonalize() {
        prefs.edit().remove(KEY_USER).apply()
    }

    private val user: User?
        get() = prefs.getString(KEY_USER, null)?.let {
            runCatching { serializer.deserialize(it, User::class.java) }.getOrNull()
        }

    private fun storeUser(user: User) {
        prefs.edit().putString(KEY_USER, serializer.serialize(user)).apply()
    }

    private fun storeInstallation(installation: Installation) {
        prefs.edit().putString(KEY_INSTALLATION, serializer.serialize(installation)).apply()
    }

    class Builder(private val context: Context) {
        private var applicationCode: String? = null
        private var apiUri: String? = null
        private var withoutRegistering = false
        private var notificationSettings: NotificationSettings? = null

        fun withApplicationCode(code: String) = apply { applicationCode = code }
        fun withApiUri(uri: String) = apply { apiUri = uri }
        fun withoutRegisteringForRemoteNotifications() = apply { withoutRegistering = true }
        fun withDisplayNotification(settings: NotificationSettings) = apply { notificationSettings = settings }

        @JvmOverloads
        fun build(listener: InitListener? = null) {
            val mm = getInstance(context)
            applicationCode?.let { mm.applicationCode = it }
            apiUri?.let { mm.apiUri = it }
            notificationSettings?.let { mm.notificationSettings = it }
            if (withoutRegistering) mm.registeringForRemoteNotifications = false
            mm.prefs.edit().putString(KEY_APP_CODE, mm.applicationCode).putString(KEY_API_URI, mm.apiUri).apply()
            if (mm.applicationCode.isNullOrEmpty()) {
                listener?.onError(InternalSdkError.NO_APPLICATION_CODE_AVAILABLE, null)
            } else {
                listener?.onSuccess()
            }
        }
    }

    companion object {
        private const val PREFS = "mobile_messaging"
        private const val KEY_APP_CODE = "application_code"
        private const val KEY_API_URI = "api_uri"
        private const val KEY_INSTALLATION = "installation"
        private const val KEY_USER = "user"

        @Volatile
        private var instance: MobileMessaging? = null

        @JvmStatic
        fun getInstance(context: Context): MobileMessaging =
            instance ?: synchronized(this) {
                instance ?: MobileMessaging(context.applicationContext).also { instance = it }
            }
    }
}
