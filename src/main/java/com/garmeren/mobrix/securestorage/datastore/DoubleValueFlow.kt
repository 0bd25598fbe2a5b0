/*
 * Wraps a Preferences flow so that each collection routes every snapshot through a fresh
 * DoubleValueCollector, emitting the decrypted Double for key, or null.
 */
package com.garmeren.mobrix.securestorage.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DoubleValueFlow(private val source: Flow<Preferences>, private val key: String,
                               private val store: SecuredDataStore) : Flow<Double?> {

    override suspend fun collect(collector: FlowCollector<Double?>) =
        source.collect(DoubleValueCollector(collector, key, store))
}
