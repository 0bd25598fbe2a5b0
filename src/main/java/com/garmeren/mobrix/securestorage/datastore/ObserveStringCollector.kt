/*
 * Turns each Preferences snapshot into the decrypted string for one key. It pairs the entry under
 * key with a companion entry under a prefixed key and converts both to bytes with the owning
 * SecuredDataStore's charset before decrypting.
 */
package com.garmeren.mobrix.securestorage.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

import com.garmeren.mobrix.securestorage.model.entity.EncryptedData

import kotlinx.coroutines.flow.FlowCollector

import ypncmcas.t

internal class ObserveStringCollector(
    private val downstream: FlowCollector<String?>,
    private val key: String,
    private val store: SecuredDataStore,
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // If either entry is missing, decryption is skipped and null is emitted downstream.
        value[stringPreferencesKey(key)]
            ?.toByteArray(store.charset)
            ?.let { keyCryptedValue ->
                value[stringPreferencesKey(t.a(59030) + key)]
                    ?.toByteArray(store.charset)
                    ?.let { keyGiValue ->
                        store.security.decrypt(
                            EncryptedData(keyCryptedValue, keyGiValue)
                        )
                    }
            }
            .let { decrypted -> downstream.emit(decrypted) }
    }
}
