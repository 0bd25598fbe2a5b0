/*
 * Describes a device snapshot that Gson turns into JSON, mapping each property to the wire key in
 * its @SerializedName rather than its Kotlin name; for example, appVersion becomes clientVersion
 * and userAccountEmails becomes deviceAccountLogin. Identifiers, network details and location that
 * may be unavailable are nullable, while the device id, hardware, OS and root or emulator flags
 * are always required. The nested JsonKeys object keeps key names as separate fields.
 */
package com.garmeren.mobrix.network.model

import StringLookup.StringLookup
import com.google.gson.annotations.SerializedName

data class FingerprintHeader (
    @SerializedName("deviceId")
    val deviceId: String,

    @SerializedName("imei")
    val imei: String?,

    @SerializedName("imsi")
    val imsi: String?,

    @SerializedName("msisdn")
    val msisdn: String?,

    @SerializedName("mac")
    val macAddress: String?,

    @SerializedName("manufacturer")
    val manufacturer: String,

    @SerializedName("model")
    val model: String,

    @SerializedName("os")
    val os: String,

    @SerializedName("clientVersion")
    val appVersion: String,

    @SerializedName("osId")
    val osId: String?,

    @SerializedName("deviceAccountLogin")
    val userAccountEmails: List<String>?,

    @SerializedName("wifiSsid")
    val wifiSsid: String?,

    @SerializedName("deviceRooted")
    val isDeviceRooted: Boolean,

    @SerializedName("isEmulator")
    val isRunOnEmulator: Boolean,

    @SerializedName("latitude")
    val latitude: Double?,

    @SerializedName("longitude")
    val longitude: Double?
){
    /**
     * Holds a PUSH_TOKEN key that no property of this class uses, so these keys do not strictly
     * mirror the serialized fields.
     */
    object JsonKeys {
        /**
         * Every key starts as null and only gets its value once the init block below runs on first
         * use of JsonKeys.
         */
        @JvmField val DEVICE_ID: String? = null
        @JvmField val IMEI: String? = null
        @JvmField val IMSI: String? = null
        @JvmField val MSISDN: String? = null
        @JvmField val MAC_ADDRESS: String? = null
        @JvmField val MANUFACTURER: String? = null
        @JvmField val MODEL: String? = null
        @JvmField val OS: String? = null
        @JvmField val APP_VERSION: String? = null
        @JvmField val OS_ID: String? = null
        @JvmField val WIFI_SSID: String? = null
        @JvmField val PUSH_TOKEN: String? = null
        @JvmField val USER_ACCOUNT_EMAILS: String? = null
        @JvmField val IS_DEVICE_ROOTED: String? = null
        @JvmField val IS_RUN_ON_EMULATOR: String? = null
        @JvmField val LATITUDE: String? = null
        @JvmField val LONGITUDE: String? = null

        // The key values are filled in at class initialization from the string table.
        init {
            StringLookup.initFields(JsonKeys::class.java, 410)
        }
    }

}
