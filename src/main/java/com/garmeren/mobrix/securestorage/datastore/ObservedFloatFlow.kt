/*
 * Reads a Float the same way the Double variant does: each emitted Preferences snapshot supplies a
 * ciphertext and an IV, which are decrypted and parsed, so one collect call follows every later
 * change.
 */
package com.garmeren.mobrix.securestorage.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.garmeren.mobrix.securestorage.model.entity.EncryptedData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import StringLookup.StringLookup

internal class ObservedFloatFlow(
    private val source: Flow<Preferences>,
    private val key: String,
    private val store: SecuredDataStore
) : Flow<Float?> {
    override suspend fun collect(collector: FlowCollector<Float?>) {
        source.collect { p: Preferences ->
            val byteArrayValue: String? = p.get(stringPreferencesKey(key))
            // The ciphertext and IV must have been written as a pair, the IV under key with a
            // looked-up prefix.
            val ivValue = p.get(stringPreferencesKey(StringLookup.lookup(62273) + key))

            val decrypted =
                if (byteArrayValue != null && ivValue != null) {
                    // toFloatOrNull gives 1.5f for the text "1.5" and null for "1.5x".
                    store.security
                        .decrypt(
                            EncryptedData(
                                byteArrayValue.toByteArray(store.charset),
                                ivValue.toByteArray(store.charset)
                            )
                        ).toFloatOrNull()
                } else {
                    // A missing ciphertext or IV yields null rather than an error.
                    null
                }

            // Emits on every upstream snapshot, even when this value is unchanged.
            collector.emit(decrypted)
        }
    }
}
