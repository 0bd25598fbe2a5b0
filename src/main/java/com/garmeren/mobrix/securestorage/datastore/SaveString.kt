/*
 * Stores a String in mutable DataStore preferences under a string key made from the given name.
 */
package com.garmeren.mobrix.securestorage.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey

internal suspend fun MutablePreferences.saveString(key: String, value: String) {
    this.set(stringPreferencesKey(key), value)
}
