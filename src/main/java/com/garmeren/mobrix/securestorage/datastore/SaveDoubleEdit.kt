/*
 * Edit step that sets the double entry named key to value in the MutablePreferences it is given,
 * replacing any previous value for that key.
 */
package com.garmeren.mobrix.securestorage.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.doublePreferencesKey as doubleKey

internal class SaveDoubleEdit internal constructor(
    private val key: String,
    private val value: Double
) : suspend (MutablePreferences) -> Unit {
    override suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[doubleKey(key)] = value
    }
}
