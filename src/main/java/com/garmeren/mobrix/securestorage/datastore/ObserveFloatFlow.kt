/*
 * A cold Flow of the Float under one key: each collect makes a fresh ObserveFloatCollector around
 * the caller's collector.
 */
package com.garmeren.mobrix.securestorage.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ObserveFloatFlow(
    private val upstream: Flow<Preferences>,
    private val key: String
) : Flow<Float?> {

    override suspend fun collect(collector: FlowCollector<Float?>) {
        upstream.collect(ObserveFloatCollector(downstream = collector, key = key))
    }
}
