/*
 * Pulls the Float stored under one key name from each Preferences snapshot sent by upstream and
 * emits it downstream, once per snapshot, unchanged values included.
 */
package com.garmeren.mobrix.securestorage.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector
import strings.StringLookup

internal class ObserveFloatCollector(
    private val downstream: FlowCollector<Float?>,
    private val key: String
) : FlowCollector<Preferences> {

    // Picks the preference key type matching the requested value type.
    override suspend fun emit(value: Preferences) {
        // Float::class is the fixed subject, so matching selects the floatPreferencesKey branch; a
        // key rebuilt from the same name finds the entry, and an absent key yields null instead of
        // 0f.
        val result = when (Float::class) {
            Boolean::class -> value[booleanPreferencesKey(key)] as Float?
            Long::class -> value[longPreferencesKey(key)] as Float?
            Int::class -> value[intPreferencesKey(key)] as Float?
            Float::class -> value[floatPreferencesKey(key)]
            Double::class -> value[doublePreferencesKey(key)] as Float?
            String::class -> value[stringPreferencesKey(key)] as Float?
            else -> throw IllegalStateException(StringLookup.get(25348).toString())
        }
        // Emitting suspends until the downstream collector accepts the value, so a slow consumer
        // holds up the next snapshot.
        downstream.emit(result)
    }
}
