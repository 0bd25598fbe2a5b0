/*
 * Reads the Double stored under one key name out of every Preferences snapshot from upstream and
 * passes it on, one downstream value per snapshot, with no filtering of repeats.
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

internal class ObserveDoubleCollector(
    private val downstream: FlowCollector<Double?>,
    private val key: String
) : FlowCollector<Preferences> {

    // Picks the preference key type matching the requested value type.
    override suspend fun emit(value: Preferences) {
        // With Double::class as the fixed subject, the doublePreferencesKey branch is the one
        // taken; the key is recreated from its name on each snapshot, and an unset key gives null,
        // not 0.0.
        val result = when (Double::class) {
            Boolean::class -> value[booleanPreferencesKey(key)] as Double?
            Long::class -> value[longPreferencesKey(key)] as Double?
            Int::class -> value[intPreferencesKey(key)] as Double?
            Float::class -> value[floatPreferencesKey(key)] as Double?
            Double::class -> value[doublePreferencesKey(key)]
            String::class -> value[stringPreferencesKey(key)] as Double?
            else -> throw IllegalStateException(StringLookup.get(98291).toString())
        }
        // The call suspends until the downstream collector accepts the value, so upstream waits on
        // the consumer.
        downstream.emit(result)
    }
}
