/*
 * Wraps a Preferences flow so that each collection routes every snapshot through a fresh
 * FloatValueCollector, emitting the decrypted Float for key, or null.
 */
package com.garmeren.mobrix.securestorage.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FloatValueFlow(private val source: Flow<Preferences>, private val key: String,
                              private val store: SecuredDataStore) : Flow<Float?> {

    override suspend fun collect(collector: FlowCollector<Float?>) =
        source.collect(FloatValueCollector(collector, key, store))
}
