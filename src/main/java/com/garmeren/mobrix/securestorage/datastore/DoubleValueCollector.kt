/*
 * Turns each Preferences snapshot into a decrypted Double. It reads the ciphertext under key and a
 * second entry under a prefixed key, encodes both strings to bytes with the store's charset,
 * decrypts them through store.security and parses the result. DoubleValueFlow creates one of these
 * per collection.
 */
package com.garmeren.mobrix.securestorage.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.garmeren.mobrix.securestorage.model.entity.EncryptedData
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.FlowCollector
import ypncmcas.t

internal class DoubleValueCollector(private val downstream: FlowCollector<Double?>,
                                    private val key: String,
                                    private val store: SecuredDataStore) :
    FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Emits null when either entry is absent. The cast assumes every upstream value is a
        // Preferences and throws ClassCastException otherwise.
        downstream.emit((value as Preferences).get(stringPreferencesKey(key))?.toByteArray(store.charset)?.let { dataBytes ->
            // The second part of the entry is stored under a prefixed key
            (value[stringPreferencesKey(t.a(9605) + key)])?.toByteArray(store.charset)?.let { ivBytes ->
                EncryptedData(dataBytes, ivBytes).let {
                    val type: KClass<*> = Double::class
                    // Because type is fixed to Double, the Double branch runs: decrypted text
                    // "2.5" yields 2.5, while unparseable text yields null rather than throwing.
                    when (type) {
                        Int::class -> store.security.decrypt(it).toIntOrNull()
                        Double::class -> store.security.decrypt(it).toDoubleOrNull()
                        String::class -> store.security.decrypt(it)
                        Boolean::class -> store.security.decrypt(it).toBooleanStrictOrNull()
                        Float::class -> store.security.decrypt(it).toFloatOrNull()
                        Long::class -> store.security.decrypt(it).toLongOrNull()
                        else -> error(t.a(9606))
                    } as Double?
                }
            }
        })
    }
}
