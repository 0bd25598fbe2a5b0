/*
 * Turns each Preferences snapshot from upstream into the Boolean stored under one key name and
 * forwards it downstream, once per snapshot, even when the value has not changed.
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

internal class ObserveBooleanCollector(
    private val downstream: FlowCollector<Boolean?>,
    private val key: String
) : FlowCollector<Preferences> {

    // Picks the preference key type matching the requested value type.
    override suspend fun emit(value: Preferences) {
        // Boolean::class is the fixed subject, so the booleanPreferencesKey branch is chosen; a
        // key built anew from the same name matches the stored entry, and a missing key gives null
        // rather than false.
        val result = when (Boolean::class) {
            Boolean::class -> value[booleanPreferencesKey(key)]
            Long::class -> value[longPreferencesKey(key)] as Boolean?
            Int::class -> value[intPreferencesKey(key)] as Boolean?
            Float::class -> value[floatPreferencesKey(key)] as Boolean?
            Double::class -> value[doublePreferencesKey(key)] as Boolean?
            String::class -> value[stringPreferencesKey(key)] as Boolean?
            else -> throw IllegalStateException(StringLookup.get(63550).toString())
        }
        // Downstream emit suspends, so the next snapshot is not handled until this one is
        // delivered.
        downstream.emit(result)
    }
}
