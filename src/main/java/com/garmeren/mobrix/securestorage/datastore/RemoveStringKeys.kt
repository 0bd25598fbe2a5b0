package com.garmeren.mobrix.securestorage.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey

import ypncmcas.t

/**
 * Removes both stored parts, so no half of an encrypted value stays under key.
 */
internal fun MutablePreferences.removeStringKeys(key: String) {
    // the value
    remove(stringPreferencesKey(key))
    // the second part of the encrypted data, stored under a prefixed key
    remove(stringPreferencesKey(t.a(90852) + key))
}
