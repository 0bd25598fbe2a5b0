/*
 * Presents the preference stream as a Flow<String?> of decrypted values for key. Every collect
 * starts its own upstream collection through a new ObserveStringCollector bound to store.
 */
package com.garmeren.mobrix.securestorage.datastore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import androidx.datastore.preferences.core.Preferences

internal class ObserveStringFlow(
    private val upstream: Flow<Preferences>,
    private val key: String,
    private val store: SecuredDataStore,
) : Flow<String?> {

    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(ObserveStringCollector(collector, key, store))
    }
}
