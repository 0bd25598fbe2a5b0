/*
 * Turns a Preferences flow into a Long? flow. Each collect wraps the caller's collector in a
 * LongPreferenceCollector, so decryption runs per snapshot on the collecting coroutine.
 */
package com.garmeren.mobrix.securestorage.datastore

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LongPreferenceFlow(
    private val upstream: Flow<Preferences>,
    private val key: String,
    private val store: SecuredDataStore
) : Flow<Long?> {

    override suspend fun collect(collector: FlowCollector<Long?>) {
        upstream.collect(LongPreferenceCollector(collector, key, store))
    }
}
