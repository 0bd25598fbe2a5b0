/*
 * Converts between JSON text and objects with Gson, giving null instead of throwing on failure.
 */
package com.garmeren.mobrix.countryselection.utils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

public inline fun <reified T> String.fromJson(): T? {
    return runCatching {
        val json: String = this
        // The anonymous TypeToken keeps generic arguments, so a List<Country> target parses into
        // Country objects.
        Gson().fromJson<T>(json, object : TypeToken<T>() {}.type)
    }.getOrNull()
}

public fun <T> T.toJson(): String? {
    return runCatching {
        Gson().toJson(this)
    }.getOrNull()
}
