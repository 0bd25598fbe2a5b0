/*
 * Turns each Preferences snapshot into the list of its key names and passes that list downstream.
 */
package com.garmeren.mobrix.securestorage.datastore

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

internal class KeysCollector(private val collector: FlowCollector<List<String>>) :
    FlowCollector<Preferences> {
    override suspend fun emit(prefs: Preferences) {
        // An empty snapshot yields an empty list, which is still emitted.
        val keys = prefs.asMap().keys.map { key -> key.name }
        collector.emit(keys)
    }
}
