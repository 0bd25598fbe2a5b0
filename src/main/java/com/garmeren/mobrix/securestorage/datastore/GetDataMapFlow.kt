/*
 * Wraps a Preferences flow so that each collection hands every snapshot, together with key and
 * store, to a fresh GetDataMapCollector feeding the caller's Any? collector.
 */
package com.garmeren.mobrix.securestorage.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class GetDataMapFlow(private val source: Flow<Preferences>, private val key: String,
                              private val store: SecuredDataStore) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) =
        source.collect(GetDataMapCollector(collector, key, store))
}
