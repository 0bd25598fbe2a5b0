/*
 * A cold flow of key-name lists: each collect call collects the Preferences source anew, wrapping
 * the caller's collector in a KeysCollector.
 */
package com.garmeren.mobrix.securestorage.datastore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

internal class KeysFlow(private val source: Flow<Preferences>) : Flow<List<String>> {
    override suspend fun collect(collector: FlowCollector<List<String>>) {
        source.collect(KeysCollector(collector))
    }
}
