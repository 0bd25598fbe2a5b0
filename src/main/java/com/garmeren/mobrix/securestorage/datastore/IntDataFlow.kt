/*
 * A cold Int? flow over a Preferences flow: every collect call collects the source anew through an
 * IntDataCollector for the key.
 */
package com.garmeren.mobrix.securestorage.datastore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

internal class IntDataFlow(private val source: Flow<Preferences>, private val key: String) :
    Flow<Int?> {
    override suspend fun collect(collector: FlowCollector<Int?>) {
        source.collect(IntDataCollector(collector, key))
    }
}
