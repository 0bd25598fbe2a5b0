/*
 * Exposes one key's Boolean value as a cold flow, which starts collecting the Preferences flow
 * only when collected itself.
 */
package com.garmeren.mobrix.securestorage.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BooleanDataFlow(
    private val upstream: Flow<Preferences>,
    private val key: String
) : Flow<Boolean?> {
    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        // A new BooleanDataCollector is built for each collect call, so concurrent collectors
        // share no state.
        upstream.collect(BooleanDataCollector(collector, key))
    }
}
