/*
 * Writes an Int into mutable DataStore preferences under an int key built from the name.
 */
package com.garmeren.mobrix.securestorage.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.intPreferencesKey

internal suspend fun MutablePreferences.saveInt(key: String, value: Int) {
    set(intPreferencesKey(key), value)
}
