/*
 * Emits the value stored under one key name in each Preferences snapshot, keeping its stored type,
 * by first finding that value's runtime class and then reading it through the matching typed key.
 */
package com.garmeren.mobrix.securestorage.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey as booleanKey
import androidx.datastore.preferences.core.doublePreferencesKey as doubleKey
import androidx.datastore.preferences.core.floatPreferencesKey as floatKey
import androidx.datastore.preferences.core.intPreferencesKey as intKey
import androidx.datastore.preferences.core.longPreferencesKey as longKey
import androidx.datastore.preferences.core.stringPreferencesKey as stringKey
import kotlinx.coroutines.flow.FlowCollector
import strings.EncodedStrings

class MappedPreferencesCollector(
    private val collector: FlowCollector<Any?>,
    private val key: String
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Picks the preference key type from the type of the value stored under the key.
        collector.emit(
            when(value.asMap().entries.firstOrNull { it.key.name == key }?.value?.let { it::class }) {
                Boolean::class -> value[booleanKey(key)]
                Long::class    -> value[longKey(key)]
                Int::class     -> value[intKey(key)]
                Float::class   -> value[floatKey(key)]
                Double::class  -> value[doubleKey(key)]
                String::class  -> value[stringKey(key)]
                // No entry with that name gives null, while a value of any other class, such as a
                // set of strings, reaches the error call and ends collection with an exception.
                null           -> null
                else           -> error(EncodedStrings.decode(71097))
            }
        )
    }
}
