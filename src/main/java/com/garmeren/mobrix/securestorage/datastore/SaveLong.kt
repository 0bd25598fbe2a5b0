/*
 * Puts a Long into mutable DataStore preferences under a long key, overwriting any stored value.
 */
package com.garmeren.mobrix.securestorage.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.longPreferencesKey

internal suspend fun MutablePreferences.saveLong(key: String, value: Long) {
    set(longPreferencesKey(key), value)
}
