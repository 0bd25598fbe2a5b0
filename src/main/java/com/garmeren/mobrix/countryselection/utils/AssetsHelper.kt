/*
 * Reads a raw resource as text and parses it with fromJson into the caller's reified type. It
 * gives null when parsing fails.
 */
package com.garmeren.mobrix.countryselection.utils

import android.content.res.Resources

import androidx.annotation.RawRes

public inline fun <reified T> Resources.getJsonFromRawFile(@RawRes id: Int): T? {

    val jsonString = getRawFileContent(id)

    return jsonString.fromJson()
}

public fun Resources.getRawFileContent(@RawRes id: Int): String {
    val inputStream = openRawResource(id)
    // use closes the reader even if readText throws. An unknown id makes openRawResource throw.
    val rawJson: String = inputStream.bufferedReader().use {
        it.readText()
    }
    return rawJson
}
