/*
 * Stores a Float in mutable DataStore preferences under a float key, replacing any earlier value.
 */
package com.garmeren.mobrix.securestorage.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.floatPreferencesKey

internal suspend fun MutablePreferences.saveFloat(key: String, value: Float) {
    set(floatPreferencesKey(key), value)
}
