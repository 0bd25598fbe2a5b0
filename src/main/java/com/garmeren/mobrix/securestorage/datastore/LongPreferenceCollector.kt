/*
 * Decrypts one stored long from each Preferences snapshot and passes it downstream. For each
 * snapshot it reads the ciphertext under the key and a second entry under a prefixed key, converts
 * both to bytes with the store's charset and pairs them as EncryptedData. It then decrypts the
 * pair through store.security and parses the text as a Long.
 */
package com.garmeren.mobrix.securestorage.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

import com.garmeren.mobrix.securestorage.model.entity.EncryptedData

import kotlinx.coroutines.flow.FlowCollector

import StringLookup.StringLookup

class LongPreferenceCollector(
    private val downstream: FlowCollector<Long?>,
    private val key: String,
    private val store: SecuredDataStore
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) = with(value) {
        // The second part of the encrypted entry is stored under a prefixed key
        val data = get(stringPreferencesKey(key))
            ?.toByteArray(store.charset)
            ?.let { encryptedValue ->
                get(stringPreferencesKey("${StringLookup.lookup(90483)}$key"))
                    ?.toByteArray(store.charset)
                    ?.let { iv -> EncryptedData(encryptedValue, iv) }
            }

        val emission = data?.let { encrypted ->
            when (Long::class) {
                Int::class -> store.security.decrypt(encrypted)
                    .toIntOrNull()

                Double::class -> store.security.decrypt(encrypted)
                    .toDoubleOrNull()

                String::class -> store.security.decrypt(encrypted)

                Boolean::class -> store.security.decrypt(encrypted)
                    .toBooleanStrictOrNull()

                Float::class -> store.security.decrypt(encrypted)
                    .toFloatOrNull()

                // Parsing is lenient: decrypted "3000000000" gives 3000000000L, while "1.5" or
                // text beyond the Long range gives null.
                Long::class -> store.security.decrypt(encrypted)
                    .toLongOrNull()

                else -> error(StringLookup.lookup(90484))
            } as Long?
        }
        // Null results are forwarded rather than skipped, so downstream sees missing or unparsable
        // entries as null.
        downstream.emit(emission)
    }
}
