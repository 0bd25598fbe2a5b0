/*
 * Turns each Preferences snapshot from an upstream flow into the nullable Boolean stored under one
 * key name, and passes it to a wrapped downstream collector.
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

class BooleanDataCollector(
    private val collector: FlowCollector<Boolean?>,
    private val key: String
) : FlowCollector<Preferences> {
    /**
     * Runs once per upstream snapshot and emits exactly once each time, so downstream also gets
     * repeated values, and gets null when the key is absent.
     */
    override suspend fun emit(value: Preferences) {
        // Picks the preference key type from the requested value type.
        collector.emit(
            when(Boolean::class) {
                Boolean::class -> value[booleanKey(key)]
                Long::class    -> value[longKey(key)] as Boolean?
                Int::class     -> value[intKey(key)] as Boolean?
                Float::class   -> value[floatKey(key)] as Boolean?
                Double::class  -> value[doubleKey(key)] as Boolean?
                String::class  -> value[stringKey(key)] as Boolean?
                else           -> error(EncodedStrings.decode(25410))
            }
        )
    }
}
