/*
 * Turns each upstream Preferences snapshot into decrypted text by reading two string entries for
 * the key, encoding both with store.charset and handing them together to store.security.decrypt.
 */
package com.garmeren.mobrix.securestorage.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

import com.garmeren.mobrix.securestorage.model.entity.EncryptedData

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import ypncmcas.t

internal class StringFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val store: SecuredDataStore,
) : Flow<String?> {
    /**
     * Decryption runs again on every upstream emission, even when this key's entries have not
     * changed, and the decrypted string is emitted exactly as returned.
     */
    override suspend fun collect(collector: FlowCollector<String?>) {
        flow.collect { prefs ->
            // Emits null unless both stored parts for the key are present
            collector.emit(
                prefs[stringPreferencesKey(key)]?.toByteArray(store.charset)?.let { data ->
                    prefs[stringPreferencesKey(t.a(2080) + key)]?.toByteArray(store.charset)?.let { extra ->
                        store.security.decrypt(EncryptedData(data, extra))
                    }
                }
            )
        }
    }
}
