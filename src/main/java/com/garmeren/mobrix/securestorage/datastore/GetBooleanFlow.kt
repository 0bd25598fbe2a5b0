/*
 * Wraps an upstream Preferences flow so that every collection attaches a new GetBooleanCollector,
 * yielding the decrypted Boolean, or null, for key on each snapshot.
 */
package com.garmeren.mobrix.securestorage.datastore

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GetBooleanFlow(
    private val upstream: Flow<Preferences>,
    private val key: String,
    private val store: SecuredDataStore,
) : Flow<Boolean?> {
    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        upstream.collect(GetBooleanCollector(collector, key, store))
    }
}
