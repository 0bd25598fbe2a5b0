package com.garmeren.mobrix.securestorage.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each collect starts a fresh collection of the upstream preferences flow and maps every snapshot
 * to the key's String.
 */
internal class ObserveStringFlow(
    private val flow: Flow<Preferences>,
    private val key: String
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        flow.collect(ObserveStringCollector(collector, key))
    }
}
