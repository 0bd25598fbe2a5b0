/*
 * A cold Flow of the Double under one key: each collect wraps the caller's collector in a new
 * ObserveDoubleCollector and collects upstream through it.
 */
package com.garmeren.mobrix.securestorage.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ObserveDoubleFlow(
    private val upstream: Flow<Preferences>,
    private val key: String
) : Flow<Double?> {

    override suspend fun collect(collector: FlowCollector<Double?>) {
        upstream.collect(ObserveDoubleCollector(downstream = collector, key = key))
    }
}
