/*
 * Connects the chat module's own User and CustomAttributeValue models to the messaging SDK's user,
 * installation and personalization calls, each offered as a listener callback, a suspend function
 * or both. Every read gets MobileMessaging.getInstance(application), fetches the SDK object, maps
 * it into the module model and then either calls a listener or resumes the coroutine. Every write
 * goes the other way: it converts module values into SDK values and then calls save or
 * personalize. Callback forms report failure as a ChatError built from the SDK error's code and
 * message. Suspend forms instead resume with a Throwable whose message carries that code and
 * message. The object keeps no state of its own, and all user data stays inside the SDK.
 */
package com.garmeren.mobrix.chatinfobip.helpers

import android.app.Application

import com.garmeren.mobrix.chatinfobip.model.common.ChatError
import com.garmeren.mobrix.chatinfobip.model.common.CustomAttributeValue
import com.garmeren.mobrix.chatinfobip.model.common.BrarotroDateTime
import com.garmeren.mobrix.chatinfobip.model.common.User
import com.garmeren.mobrix.chatinfobip.model.enums.Gender

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.suspendCancellableCoroutine

import org.brarotro.mobile.messaging.Installation
import org.brarotro.mobile.messaging.MobileMessaging
import org.brarotro.mobile.messaging.UserAttributes
import org.brarotro.mobile.messaging.UserIdentity
import org.brarotro.mobile.messaging.mobileapi.MobileMessagingError
import org.brarotro.mobile.messaging.mobileapi.Result

import ypncmcas.t

/**
 * User configuration manager
 */

object ChatUserConfiguration {

    /**
     * The listener gets exactly one non-null argument: a mapped User with a null error on success,
     * or a null user with a ChatError on failure.
     */
    @Deprecated(message = "use getUserProfile with coroutine support")
    fun getUserProfile(application: Application, listener: (User?, ChatError?) -> Unit) {
        MobileMessaging.getInstance(application).fetchUser(object : MobileMessaging.ResultListener<org.brarotro.mobile.messaging.User>() {
            override fun onResult(result: Result<org.brarotro.mobile.messaging.User, MobileMessagingError>) {
                // Only a successful result's data is read; on failure result.error supplies the
                // code and message instead.
                if (result.isSuccess) {
                    val user = result.data

                    // Phones and emails stay null when the SDK user has none; otherwise they are
                    // copied into a HashSet, so duplicate entries collapse to one.
                    val sdkPhones = user.phones
                    val phones = sdkPhones?.toHashSet()

                    val sdkEmails = user.emails
                    val emails = sdkEmails?.toHashSet()

                    // Custom attributes go through mapToCustomAttributes, which drops values the
                    // module model cannot hold.
                    val brarotroUser = User(
                            phoneNumbers = phones,
                            emails = emails,
                            firstName = user.firstName,
                            middleName = user.middleName,
                            lastName = user.lastName,
                            externalUserId = user.externalUserId,
                            birthday = user.birthday,
                            gender = when (user.gender) {
                                // The when has no else branch, so it covers every SDK gender
                                // value, and an absent gender stays null rather than taking a
                                // default.
                                null -> null
                                UserAttributes.Gender.Male -> Gender.Male
                                UserAttributes.Gender.Female -> Gender.Female
                            },
                            customAttributes = mapToCustomAttributes(user)
                    )
                    listener(brarotroUser, null)
                } else {
                    listener(null, ChatError(result.error.code, result.error.message))
                }
            }
        })
    }

    /**
     * Builds the same User as the callback form from the same fetchUser result and resumes the
     * coroutine with it exactly once from onResult. When the SDK reports an error, it throws
     * instead.
     */
    suspend fun getUserProfile(application: Application): User = suspendCancellableCoroutine {
        MobileMessaging.getInstance(application).fetchUser(object : MobileMessaging.ResultListener<org.brarotro.mobile.messaging.User>() {
            override fun onResult(result: Result<org.brarotro.mobile.messaging.User, MobileMessagingError>) {
                if (result.isSuccess) {
                    val user = result.data

                    val sdkPhones = user.phones
                    val phones = sdkPhones?.toHashSet()

                    val sdkEmails = user.emails
                    val emails = sdkEmails?.toHashSet()

                    it.resume(User(
                            phoneNumbers = phones,
                            emails = emails,
                            firstName = user.firstName,
                            middleName = user.middleName,
                            lastName = user.lastName,
                            externalUserId = user.externalUserId,
                            birthday = user.birthday,
                            gender = when (user.gender) {
                                null -> null
                                UserAttributes.Gender.Male -> Gender.Male
                                UserAttributes.Gender.Female -> Gender.Female
                            },
                            customAttributes = mapToCustomAttributes(user)
                    ))
                } else {
                    val message = result.error.getMessage()
                    // A plain Throwable is not an Exception, so only a catch on Throwable receives
                    // it; its message joins the SDK code and message between two t.a values.
                    it.resumeWithException(Throwable("${t.a(102461)}${result.error.getCode()}${t.a(102462)}$message"))
                }
            }
        })
    }

    /**
     * Converts SDK custom attributes into module values under the same keys. It returns null when
     * the SDK user has no attribute map; otherwise it keeps only the entries whose type is one of
     * the five scalar kinds. For example, {"plan": String "gold", "items": CustomList} becomes
     * {"plan": "gold"}. Both getUserProfile variants use it.
     */
    internal fun mapToCustomAttributes(user: org.brarotro.mobile.messaging.User): Map<String, CustomAttributeValue>? {
        val customAttrs = user.customAttributes
                ?.mapValues {
                    val sdkValue = it.value
                    // The when lists each SDK type plus null; CustomList and a null type both
                    // yield null here so the next step can remove them.
                    when (sdkValue.type) {
                        org.brarotro.mobile.messaging.CustomAttributeValue.Type.String -> CustomAttributeValue(sdkValue.stringValue())
                        org.brarotro.mobile.messaging.CustomAttributeValue.Type.Number -> CustomAttributeValue(sdkValue.numberValue())
                        org.brarotro.mobile.messaging.CustomAttributeValue.Type.Boolean -> CustomAttributeValue(sdkValue.booleanValue())
                        org.brarotro.mobile.messaging.CustomAttributeValue.Type.Date -> CustomAttributeValue(sdkValue.dateValue())
                        // The SDK DateTime value is rebuilt as an BrarotroDateTime from its date,
                        // so callers never receive an SDK type.
                        org.brarotro.mobile.messaging.CustomAttributeValue.Type.DateTime -> CustomAttributeValue(BrarotroDateTime(sdkValue.dateTimeValue().date))
                        org.brarotro.mobile.messaging.CustomAttributeValue.Type.CustomList, null -> null
                    }
                }
        // mapValues cannot drop entries, so the nulls are removed in a second pass; an empty SDK
        // map gives an empty map, not null.
        return if (customAttrs != null) {
            customAttrs.mapNotNull { (key, value) -> value?.let { key to it } }.toMap()
        } else null
    }

    /**
     * Reports the installation's push registration id, or a ChatError with the SDK code and
     * message when fetchInstallation fails.
     */
    @Deprecated(message = "use getPushRegistrationId with coroutine support")
    fun getPushRegistrationId(application: Application, listener: (String?, ChatError?) -> Unit) {
        // Only pushRegistrationId is read from the fetched Installation; nothing else from it
        // reaches the listener.
        MobileMessaging.getInstance(application).fetchInstallation(object : MobileMessaging.ResultListener<Installation>() {
            override fun onResult(result: Result<Installation, MobileMessagingError>) {
                if (result.isSuccess) {
                    listener(result.data.pushRegistrationId, null)
                } else {
                    listener(null, ChatError(result.error.code, result.error.message))
                }
            }
        })
    }

    /**
     * Makes the same fetchInstallation call as the callback form and resumes with only
     * pushRegistrationId. getInstallation below resumes with the whole Installation instead.
     */
    suspend fun getPushRegistrationId(application: Application): String = suspendCancellableCoroutine {
        MobileMessaging.getInstance(application).fetchInstallation(object : MobileMessaging.ResultListener<Installation>() {
            override fun onResult(result: Result<Installation, MobileMessagingError>) {
                if (result.isSuccess) {
                    it.resume(result.data.pushRegistrationId)
                } else {
                    val message = result.error.getMessage()
                    it.resumeWithException(Throwable("${t.a(35784)}${result.error.getCode()}${t.a(35785)}$message"))
                }
            }
        })
    }

    /**
     * Hands the SDK Installation through unchanged, so callers of this method deal with an SDK
     * type, unlike the profile methods, which map into module models.
     */
    suspend fun getInstallation(application: Application): Installation = suspendCancellableCoroutine{

        MobileMessaging.getInstance(application).fetchInstallation(object : MobileMessaging.ResultListener<Installation>() {
            override fun onResult(result: Result<Installation, MobileMessagingError>) {
                if (result.isSuccess) {
                    it.resume(result.data)
                } else {
                    val message = result.error.getMessage()
                    it.resumeWithException(Throwable("${t.a(96858)}${result.error.getCode()}${t.a(96859)}$message"))
                }
            }
        })
    }

    /**
     * Runs two SDK calls in order: fetchUser first, then saveUser on that same fetched object. The
     * listener is called once: with null after a successful save, or with the ChatError from
     * whichever call failed. saveUser is never reached when the fetch fails.
     */
    @Deprecated(message = "use addCustomAttributes with coroutine support")
    fun addCustomAttributes(application: Application, customAttributes: Map<String, CustomAttributeValue>, listener: (ChatError?) -> Unit) {
        MobileMessaging.getInstance(application).fetchUser(object : MobileMessaging.ResultListener<org.brarotro.mobile.messaging.User>() {
            override fun onResult(result: Result<org.brarotro.mobile.messaging.User, MobileMessagingError>) {
                if (result.isSuccess) {
                    val user = result.data

                    // The fetched user's customAttributes are assigned the converted input map as
                    // a whole. Each module value is rebuilt as the SDK value of the same kind, and
                    // a DateTime is first wrapped in the SDK DateTime holder.
                    user.customAttributes = customAttributes
                            .mapValues {
                                // The when has no else, so it covers every module Type; adding a
                                // Type means adding a branch here and in each of the other four
                                // copies of this mapping.
                                when (it.value.getType()) {

                                    CustomAttributeValue.Type.String ->
                                        org.brarotro.mobile.messaging.CustomAttributeValue(it.value.stringValue())

                                    CustomAttributeValue.Type.Number ->
                                        org.brarotro.mobile.messaging.CustomAttributeValue(it.value.numberValue())

                                    CustomAttributeValue.Type.Boolean ->
                                        org.brarotro.mobile.messaging.CustomAttributeValue(it.value.booleanValue())

                                    CustomAttributeValue.Type.Date ->
                                        org.brarotro.mobile.messaging.CustomAttributeValue(it.value.dateValue())

                                    CustomAttributeValue.Type.DateTime ->
                                        org.brarotro.mobile.messaging.CustomAttributeValue(org.brarotro.mobile.messaging.CustomAttributeValue.DateTime(it.value.dateTimeValue()))
                                }
                            }

                    // Saving reuses the fetched object, so every field other than customAttributes
                    // is sent back as it was fetched; this inner listener decides what the caller
                    // sees once the fetch has succeeded.
                    MobileMessaging.getInstance(application).saveUser(user, object : MobileMessaging.ResultListener<org.brarotro.mobile.messaging.User>() {
                        override fun onResult(result: Result<org.brarotro.mobile.messaging.User, MobileMessagingError>) {
                            if (result.isSuccess) {
                                listener(null)
                            } else {
                                listener(ChatError(result.error.code, result.error.message))
                            }
                        }
                    })
                } else {
                    // Reached only when the fetch fails, which reports that error and skips the
                    // save.
                    listener(ChatError(result.error.code, result.error.message))
                }
            }
        })
    }

    /**
     * Suspend form of the fetch-then-save sequence. It resumes with Unit after saveUser succeeds
     * and otherwise throws from whichever step failed, each step using its own pair of t.a values
     * in the message.
     */
    suspend fun addCustomAttributes(application: Application, customAttributes: Map<String, CustomAttributeValue>): Unit = suspendCancellableCoroutine {
        MobileMessaging.getInstance(application).fetchUser(object : MobileMessaging.ResultListener<org.brarotro.mobile.messaging.User>() {
            override fun onResult(result: Result<org.brarotro.mobile.messaging.User, MobileMessagingError>) {
                if (result.isSuccess) {
                    val user = result.data

                    user.customAttributes = customAttributes
                            .mapValues {
                                when (it.value.getType()) {

                                    CustomAttributeValue.Type.String ->
                                        org.brarotro.mobile.messaging.CustomAttributeValue(it.value.stringValue())

                                    CustomAttributeValue.Type.Number ->
                                        org.brarotro.mobile.messaging.CustomAttributeValue(it.value.numberValue())

                                    CustomAttributeValue.Type.Boolean ->
                                        org.brarotro.mobile.messaging.CustomAttributeValue(it.value.booleanValue())

                                    CustomAttributeValue.Type.Date ->
                                        org.brarotro.mobile.messaging.CustomAttributeValue(it.value.dateValue())

                                    CustomAttributeValue.Type.DateTime ->
                                        org.brarotro.mobile.messaging.CustomAttributeValue(org.brarotro.mobile.messaging.CustomAttributeValue.DateTime(it.value.dateTimeValue()))
                                }
                            }

                    // The save starts inside the fetch callback, so it always works on the user
                    // object that the fetch returned.
                    MobileMessaging.getInstance(application).saveUser(user, object : MobileMessaging.ResultListener<org.brarotro.mobile.messaging.User>() {
                        override fun onResult(result: Result<org.brarotro.mobile.messaging.User, MobileMessagingError>) {
                            if (result.isSuccess) {
                                it.resume(Unit)
                            } else {
                                val message = result.error.getMessage()
                                it.resumeWithException(Throwable("${t.a(61431)}${result.error.getCode()}${t.a(61432)}$message"))
                            }
                        }
                    })
                } else {
                    val message = result.error.getMessage()
                    // Reached when the fetch itself fails, so the coroutine ends here without any
                    // save.
                    it.resumeWithException(Throwable("${t.a(64451)}${result.error.getCode()}${t.a(64452)}$message"))
                }
            }
        })
    }

    /**
     * Unlike addCustomAttributes, this builds a new SDK user from the module User without fetching
     * first. Each field below therefore takes the module value as given, null included, and tags
     * are copied too. It resumes with Unit on success or throws a Throwable carrying the SDK code
     * and message.
     */
    suspend fun saveUser(application: Application, user: User): Unit = suspendCancellableCoroutine {
        val newUser = org.brarotro.mobile.messaging.User()

        newUser.phones = user.phoneNumbers
        newUser.emails = user.emails
        newUser.firstName = user.firstName
        newUser.middleName = user.middleName
        newUser.lastName = user.lastName
        newUser.externalUserId = user.externalUserId
        newUser.birthday = user.birthday
        newUser.tags = user.tags

        // The else branch covers null, so a module user without a gender leaves the SDK gender
        // null.
        newUser.gender = when (user.gender) {
            Gender.Male -> UserAttributes.Gender.Male
            Gender.Female -> UserAttributes.Gender.Female
            else -> null
        }


        // A null attribute map stays null; otherwise each value is converted with the same
        // per-type mapping used in addCustomAttributes.
        newUser.customAttributes = user.customAttributes
                ?.mapValues {
                    when (it.value.getType()) {

                        CustomAttributeValue.Type.String ->
                            org.brarotro.mobile.messaging.CustomAttributeValue(it.value.stringValue())

                        CustomAttributeValue.Type.Number ->
                            org.brarotro.mobile.messaging.CustomAttributeValue(it.value.numberValue())

                        CustomAttributeValue.Type.Boolean ->
                            org.brarotro.mobile.messaging.CustomAttributeValue(it.value.booleanValue())

                        CustomAttributeValue.Type.Date ->
                            org.brarotro.mobile.messaging.CustomAttributeValue(it.value.dateValue())

                        CustomAttributeValue.Type.DateTime ->
                            org.brarotro.mobile.messaging.CustomAttributeValue(org.brarotro.mobile.messaging.CustomAttributeValue.DateTime(it.value.dateTimeValue()))
                    }
                }

        MobileMessaging.getInstance(application).saveUser(newUser, object: MobileMessaging.ResultListener<org.brarotro.mobile.messaging.User>() {
            override fun onResult(result: Result<org.brarotro.mobile.messaging.User, MobileMessagingError>) {
                if (result.isSuccess) {
                    it.resume(Unit)
                } else {
                    val message = result.error.getMessage()
                    it.resumeWithException(Throwable("${t.a(1955)}${result.error.getCode()}${t.a(1956)}$message"))
                }
            }
        })
    }

    /**
     * Splits the module User into an SDK UserIdentity and UserAttributes and passes both to
     * personalize, together with forceDepersonalize, which defaults to false. The listener gets
     * null on success, or a ChatError with the SDK code and message on failure.
     */
    @Deprecated(message = "use personalize with coroutine support")
    fun personalize(
            application: Application,
            user: User,
            forceDepersonalize: Boolean = false,
            listener: (ChatError?) -> Unit) {

        // Emails, phones and the external id form the identity; names, gender, birthday and custom
        // attributes go into UserAttributes, matching the two arguments personalize takes.
        val userIdentity = UserIdentity()
        userIdentity.emails = user.emails
        userIdentity.phones = user.phoneNumbers
        userIdentity.externalUserId = user.externalUserId

        val userAttributes = UserAttributes()
        userAttributes.firstName = user.firstName
        userAttributes.middleName = user.middleName
        userAttributes.lastName = user.lastName
        // Gender is assigned only when the module user has one, which leaves whatever
        // UserAttributes starts with otherwise; the suspend form assigns null explicitly instead.
        user.gender?.let {
            userAttributes.gender = when (it) {
                Gender.Male -> UserAttributes.Gender.Male
                Gender.Female -> UserAttributes.Gender.Female
            }
        }
        userAttributes.birthday = user.birthday

        // Custom attributes use the same per-type conversion as saveUser, and a null map stays
        // null.
        userAttributes.customAttributes = user.customAttributes
                ?.mapValues {
                    when (it.value.getType()) {

                        CustomAttributeValue.Type.String ->
                            org.brarotro.mobile.messaging.CustomAttributeValue(it.value.stringValue())

                        CustomAttributeValue.Type.Number ->
                            org.brarotro.mobile.messaging.CustomAttributeValue(it.value.numberValue())

                        CustomAttributeValue.Type.Boolean ->
                            org.brarotro.mobile.messaging.CustomAttributeValue(it.value.booleanValue())

                        CustomAttributeValue.Type.Date ->
                            org.brarotro.mobile.messaging.CustomAttributeValue(it.value.dateValue())

                        CustomAttributeValue.Type.DateTime ->
                            org.brarotro.mobile.messaging.CustomAttributeValue(org.brarotro.mobile.messaging.CustomAttributeValue.DateTime(it.value.dateTimeValue()))
                    }
                }

        // The SDK reports the personalized user in its result, but only success or failure is
        // passed on to the listener.
        MobileMessaging.getInstance(application).personalize(userIdentity, userAttributes, forceDepersonalize,
                object : MobileMessaging.ResultListener<org.brarotro.mobile.messaging.User>() {
                    override fun onResult(result: Result<org.brarotro.mobile.messaging.User, MobileMessagingError>) {
                        if (result.isSuccess) {
                            listener(null)
                        } else {
                            listener(ChatError(result.error.code, result.error.message))
                        }
                    }
                })
    }

    /**
     * Suspend form of personalize with the same split into identity and attributes. It resumes
     * with Unit on success or throws a Throwable built from the SDK code and message.
     */
    suspend fun personalize(
            application: Application,
            user: User,
            forceDepersonalize: Boolean = false): Unit = suspendCancellableCoroutine {

        val userIdentity = UserIdentity()
        userIdentity.emails = user.emails
        userIdentity.phones = user.phoneNumbers
        userIdentity.externalUserId = user.externalUserId

        val userAttributes = UserAttributes()
        userAttributes.firstName = user.firstName
        userAttributes.middleName = user.middleName
        userAttributes.lastName = user.lastName

        // Unlike the callback form, gender is always assigned here, so a null module gender sets
        // null on UserAttributes.
        userAttributes.gender = when (user.gender) {
            null -> null
            Gender.Male -> UserAttributes.Gender.Male
            Gender.Female -> UserAttributes.Gender.Female
        }

        userAttributes.birthday = user.birthday

        userAttributes.customAttributes = user.customAttributes
                ?.mapValues() {

                    when (it.value.getType()) {

                        CustomAttributeValue.Type.String ->
                            org.brarotro.mobile.messaging.CustomAttributeValue(it.value.stringValue())

                        CustomAttributeValue.Type.Number ->
                            org.brarotro.mobile.messaging.CustomAttributeValue(it.value.numberValue())

                        CustomAttributeValue.Type.Boolean ->
                            org.brarotro.mobile.messaging.CustomAttributeValue(it.value.booleanValue())

                        CustomAttributeValue.Type.Date ->
                            org.brarotro.mobile.messaging.CustomAttributeValue(it.value.dateValue())

                        CustomAttributeValue.Type.DateTime ->
                            org.brarotro.mobile.messaging.CustomAttributeValue(org.brarotro.mobile.messaging.CustomAttributeValue.DateTime(it.value.dateTimeValue()))
                    }
                }

        // Nothing from the returned SDK user is read; success only resumes the coroutine with
        // Unit.
        MobileMessaging.getInstance(application).personalize(userIdentity, userAttributes, forceDepersonalize,
                object : MobileMessaging.ResultListener<org.brarotro.mobile.messaging.User>() {
                    override fun onResult(result: Result<org.brarotro.mobile.messaging.User, MobileMessagingError>) {
                        if (result.isSuccess) {
                            it.resume(Unit)
                        } else {
                            val message = result.error.getMessage()
                            it.resumeWithException(Throwable("${t.a(36366)}${result.error.getCode()}${t.a(36367)}$message"))
                        }
                    }
                })
    }

    /**
     * Calls the SDK's depersonalize and returns at once. Unlike every other method here, no result
     * or error reaches the caller.
     */
    fun depersonalize(application: Application) {
        MobileMessaging.getInstance(application).depersonalize()
    }
}
