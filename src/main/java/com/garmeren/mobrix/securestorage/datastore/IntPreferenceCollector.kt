/*
 * Decrypts one stored integer from each Preferences snapshot and passes it downstream. For each
 * snapshot it reads the ciphertext under the key and a second entry under a prefixed key, converts
 * both to bytes with the store's charset and pairs them as EncryptedData. It then decrypts the
 * pair through store.security and parses the text as an Int.
 */
package com.garmeren.mobrix.securestorage.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

import com.garmeren.mobrix.securestorage.model.entity.EncryptedData

import kotlinx.coroutines.flow.FlowCollector

import StringLookup.StringLookup

class IntPreferenceCollector(
    private val downstream: FlowCollector<Int?>,
    private val key: String,
    private val store: SecuredDataStore
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) = with(value) {
        // The second part of the encrypted entry is stored under a prefixed key
        val data = get(stringPreferencesKey(key))
            ?.toByteArray(store.charset)
            ?.let { encryptedValue ->
                get(stringPreferencesKey("${StringLookup.lookup(76443)}$key"))
                    ?.toByteArray(store.charset)
                    ?.let { iv -> EncryptedData(encryptedValue, iv) }
            }

        val emission = data?.let { encrypted ->
            when (Int::class) {
                // Parsing is lenient: decrypted "42" gives 42, while "4.2" or an overflowing
                // "3000000000" gives null.
                Int::class -> store.security.decrypt(encrypted)
                    .toIntOrNull()

                Double::class -> store.security.decrypt(encrypted)
                    .toDoubleOrNull()

                String::class -> store.security.decrypt(encrypted)

                Boolean::class -> store.security.decrypt(encrypted)
                    .toBooleanStrictOrNull()

                Float::class -> store.security.decrypt(encrypted)
                    .toFloatOrNull()

                Long::class -> store.security.decrypt(encrypted)
                    .toLongOrNull()

                else -> error(StringLookup.lookup(76444))
            } as Int?
        }
        // Null results are forwarded rather than skipped, so downstream sees missing or unparsable
        // entries as null.
        downstream.emit(emission)
    }
}
