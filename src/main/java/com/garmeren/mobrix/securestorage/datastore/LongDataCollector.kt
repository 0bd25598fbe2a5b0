/*
 * Turns each Preferences snapshot into the Long stored under one name and passes it downstream.
 */
package com.garmeren.mobrix.securestorage.datastore

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey

internal class LongDataCollector(
    private val collector: FlowCollector<Long?>,
    private val key: String
) : FlowCollector<Preferences> {
    override suspend fun emit(preferences: Preferences) {
        val longKey = longPreferencesKey(key)
        // Null when the name is absent; a value repeats on every snapshot, even if unchanged.
        collector.emit(preferences[longKey])
    }
}
