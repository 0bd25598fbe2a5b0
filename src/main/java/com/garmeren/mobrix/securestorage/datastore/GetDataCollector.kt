/*
 * Generic form of the Boolean reader. For each Preferences snapshot it pairs the encrypted value
 * stored under key with an encrypted key stored under a prefixed name. It decrypts them through
 * store.security and emits the result parsed as valueType. A missing entry at either name yields
 * null.
 */
package com.garmeren.mobrix.securestorage.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

import com.garmeren.mobrix.securestorage.model.entity.EncryptedData

import kotlinx.coroutines.flow.FlowCollector

import kotlin.reflect.KClass

import StringLookup.StringLookup

class GetDataCollector(
    private val downstream: FlowCollector<Any?>,
    private val key: String,
    private val store: SecuredDataStore,
    private val valueType: KClass<*>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit(
            value[stringPreferencesKey(key)]
                ?.toByteArray(store.charset)
                ?.let { encryptedValue ->
                    value[stringPreferencesKey(StringLookup.lookup(50476) + key)]
                        ?.toByteArray(store.charset)
                        ?.let { encryptedKey -> EncryptedData(encryptedValue, encryptedKey) }
                }
                ?.let {
                    // The OrNull parsers turn unparseable text into null instead of throwing:
                    // decrypted "12" read as Int gives 12, while "1.5" read as Int gives null. A
                    // valueType outside these six makes error throw IllegalStateException, which
                    // fails the collection.
                    when (valueType) {
                        Int::class -> store.security.decrypt(it).toIntOrNull()
                        Double::class -> store.security.decrypt(it).toDoubleOrNull()
                        String::class -> store.security.decrypt(it)
                        Boolean::class -> store.security.decrypt(it).toBooleanStrictOrNull()
                        Float::class -> store.security.decrypt(it).toFloatOrNull()
                        Long::class -> store.security.decrypt(it).toLongOrNull()
                        else -> error(StringLookup.lookup(50478))
                    }
                }
        )
    }
}
