/*
 * Turns a Preferences flow into an Int? flow. Each collect wraps the caller's collector in an
 * IntPreferenceCollector, so decryption runs per snapshot on the collecting coroutine.
 */
package com.garmeren.mobrix.securestorage.datastore

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IntPreferenceFlow(
    private val upstream: Flow<Preferences>,
    private val key: String,
    private val store: SecuredDataStore
) : Flow<Int?> {

    override suspend fun collect(collector: FlowCollector<Int?>) {
        upstream.collect(IntPreferenceCollector(collector, key, store))
    }
}
