/*
 * Turns each Preferences snapshot from an upstream flow into the nullable Double stored under one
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

class DoubleDataCollector(
    private val collector: FlowCollector<Double?>,
    private val key: String
) : FlowCollector<Preferences> {
    /**
     * Runs once per upstream snapshot and emits exactly once each time, so downstream also gets
     * repeated values, and gets null when the key is absent.
     */
    override suspend fun emit(value: Preferences) {
        // Picks the preference key type from the requested value type.
        collector.emit(
            when(Double::class) {
                Boolean::class -> value[booleanKey(key)] as Double?
                Long::class    -> value[longKey(key)] as Double?
                Int::class     -> value[intKey(key)] as Double?
                Float::class   -> value[floatKey(key)] as Double?
                Double::class  -> value[doubleKey(key)]
                String::class  -> value[stringKey(key)] as Double?
                else           -> error(EncodedStrings.decode(46202))
            }
        )
    }
}
