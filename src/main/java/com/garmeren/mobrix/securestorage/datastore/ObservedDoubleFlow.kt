/*
 * Turns each Preferences snapshot from source into a decrypted Double, so a collector sees the
 * value again whenever the store changes. Both stored strings are encoded with store.charset,
 * wrapped in EncryptedData and decrypted through store.security.
 */
package com.garmeren.mobrix.securestorage.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.garmeren.mobrix.securestorage.model.entity.EncryptedData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import StringLookup.StringLookup

internal class ObservedDoubleFlow(
    private val source: Flow<Preferences>,
    private val key: String,
    private val store: SecuredDataStore
) : Flow<Double?> {
    override suspend fun collect(collector: FlowCollector<Double?>) {
        source.collect { p: Preferences ->
            val byteArrayValue: String? = p.get(stringPreferencesKey(key))
            // The IV sits under its own entry, named by prepending a looked-up prefix to key.
            val ivValue = p.get(stringPreferencesKey(StringLookup.lookup(2283) + key))

            // Yields null when either entry is absent or the decrypted text is not a valid Double,
            // for example "abc".
            val decrypted = if (byteArrayValue != null && ivValue != null) {
                store.security
                    .decrypt(
                        EncryptedData(
                            byteArrayValue.toByteArray(store.charset),
                            ivValue.toByteArray(store.charset)
                        )
                    ).toDoubleOrNull()
            } else null
            collector.emit(decrypted)
        }
    }
}
