/*
 * Maps each Preferences snapshot from upstream to the String stored under one key name and hands
 * it to a downstream collector, one downstream value per snapshot, repeats included.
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

internal class GetStringCollector(
    private val downstream: FlowCollector<String?>,
    private val key: String
) : FlowCollector<Preferences> {

    // Picks the preference key type matching the requested value type.
    override suspend fun emit(value: Preferences) {
        // The subject is fixed at String::class, so the match lands on the stringPreferencesKey
        // branch; a key rebuilt from the same name finds the stored entry, and an absent key
        // yields null.
        val result = when (String::class) {
            Boolean::class -> value[booleanPreferencesKey(key)] as String?
            Long::class -> value[longPreferencesKey(key)] as String?
            Int::class -> value[intPreferencesKey(key)] as String?
            Float::class -> value[floatPreferencesKey(key)] as String?
            Double::class -> value[doublePreferencesKey(key)] as String?
            String::class -> value[stringPreferencesKey(key)]
            else -> throw IllegalStateException(StringLookup.get(56879).toString())
        }
        // This emit suspends until the downstream collector takes the value, so a slow consumer
        // holds up the next snapshot.
        downstream.emit(result)
    }
}
