/*
 * A cold Flow of the Boolean under one key: nothing is read until collect runs, and each collect
 * builds its own ObserveBooleanCollector around the caller's collector.
 */
package com.garmeren.mobrix.securestorage.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ObserveBooleanFlow(
    private val upstream: Flow<Preferences>,
    private val key: String
) : Flow<Boolean?> {

    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        upstream.collect(ObserveBooleanCollector(downstream = collector, key = key))
    }
}
