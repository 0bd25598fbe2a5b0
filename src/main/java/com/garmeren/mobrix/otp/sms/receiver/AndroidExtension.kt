/*
 * Reads a Parcelable from a Bundle, using the type-safe getParcelable only above API 33 and the
 * deprecated call otherwise.
 */
package com.garmeren.mobrix.otp.sms.receiver

import android.os.Build
import android.os.Bundle

internal inline fun <reified T> Bundle.getParcelableExtra(key: String): T? = when {
    Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU -> {
        getParcelable(key, T::class.java)
    }
    else -> {
        @Suppress("deprecation")
        getParcelable(key)
    }
}
