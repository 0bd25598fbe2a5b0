/*
 * Reads a typed Parcelable from a possibly null Bundle, using the class-checked getter on API 33
 * and later and the deprecated getter below that.
 */
package com.garmeren.mobrix.foreignpayments.common

import android.os.Build
import android.os.Bundle
import android.os.Parcelable

inline fun <reified T : Parcelable> Bundle?.getParcelableCompat(key: String): T? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        this?.getParcelable(key, T::class.java)
    } else {
        @Suppress("DEPRECATION")
        this?.getParcelable(key)
    }
}
