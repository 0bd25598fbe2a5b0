/*
 * Turns each upstream Preferences snapshot into a decrypted Boolean by reading two string entries
 * for the key, encoding both with store.charset and handing them together to
 * store.security.decrypt.
 */
package com.garmeren.mobrix.securestorage.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

import com.garmeren.mobrix.securestorage.model.entity.EncryptedData

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import ypncmcas.t

internal class BooleanFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val store: SecuredDataStore,
) : Flow<Boolean?> {
    /**
     * The decrypted text must be exactly "true" or "false"; anything else, such as "TRUE" or "1",
     * is emitted as null, the same as a missing entry.
     */
    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        flow.collect { prefs ->
            // Emits null unless both stored parts for the key are present
            collector.emit(
                prefs[stringPreferencesKey(key)]?.toByteArray(store.charset)?.let { data ->
                    prefs[stringPreferencesKey(t.a(58173) + key)]?.toByteArray(store.charset)?.let { extra ->
                        store.security.decrypt(EncryptedData(data, extra)).toBooleanStrictOrNull()
                    }
                }
            )
        }
    }
}
