/*
 * Encodes a string's UTF-8 bytes as Base64 on a single line, with no wrapping.
 */
package com.garmeren.mobrix.cryptoInterface.hashing.utils

import android.util.Base64

fun String.toBase64(): String {
    return Base64.encodeToString(this.toByteArray(), Base64.NO_WRAP)
}
