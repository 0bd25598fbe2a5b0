/*
 * Turns each Preferences snapshot into a nullable Boolean for a downstream collector. It reads two
 * string entries: the encrypted value under key, and an encrypted key under key with a looked-up
 * prefix. Both are re-encoded to bytes with store.charset, paired into EncryptedData and decrypted
 * through store.security. GetBooleanFlow creates one of these for each collection of its upstream.
 */
package com.garmeren.mobrix.securestorage.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

import com.garmeren.mobrix.securestorage.model.entity.EncryptedData

import kotlinx.coroutines.flow.FlowCollector

import kotlin.reflect.KClass

import StringLookup.StringLookup

class GetBooleanCollector(
    private val downstream: FlowCollector<Boolean?>,
    private val key: String,
    private val store: SecuredDataStore,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Emits exactly once per snapshot. If either entry is missing, null is emitted rather than
        // the snapshot being skipped.
        downstream.emit(
            value[stringPreferencesKey(key)]
                ?.toByteArray(store.charset)
                ?.let { encryptedValue ->
                    value[stringPreferencesKey(StringLookup.lookup(21378) + key)]
                        ?.toByteArray(store.charset)
                        ?.let { encryptedKey -> EncryptedData(encryptedValue, encryptedKey) }
                }
                ?.let {
                    // Same type dispatch as the generic read, with the type fixed to Boolean
                    val valueType: KClass<*> = Boolean::class
                    // valueType is always Boolean::class here, so only the Boolean branch runs.
                    // toBooleanStrictOrNull is case-sensitive: decrypted "true" gives true, while
                    // "True" or "1" gives null.
                    when (valueType) {
                        Int::class -> store.security.decrypt(it).toIntOrNull() as Boolean?
                        Double::class -> store.security.decrypt(it).toDoubleOrNull() as Boolean?
                        String::class -> store.security.decrypt(it) as Boolean?
                        Boolean::class -> store.security.decrypt(it).toBooleanStrictOrNull()
                        Float::class -> store.security.decrypt(it).toFloatOrNull() as Boolean?
                        Long::class -> store.security.decrypt(it).toLongOrNull() as Boolean?
                        else -> error(StringLookup.lookup(21379))
                    }
                }
        )
    }
}
