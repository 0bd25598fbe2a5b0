/*
 * Edit step that stores value under a boolean preference key named key when invoked on
 * MutablePreferences, overwriting any earlier value for that key.
 */
package com.garmeren.mobrix.securestorage.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanPreferencesKey as booleanKey

internal class SaveBooleanEdit internal constructor(
    private val key: String,
    private val value: Boolean
) : suspend (MutablePreferences) -> Unit {
    override suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[booleanKey(key)] = value
    }
}
