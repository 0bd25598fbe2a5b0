/*
 * Edit step that deletes the string entry named key when invoked on MutablePreferences. Removing a
 * key that is absent leaves the preferences unchanged.
 */
package com.garmeren.mobrix.securestorage.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey as stringKey

internal class RemoveStringKey internal constructor(
    private val key: String
) : suspend (MutablePreferences) -> Unit {
    override suspend operator fun invoke(preferences: MutablePreferences) {
        preferences.remove(stringKey(key))
    }
}
