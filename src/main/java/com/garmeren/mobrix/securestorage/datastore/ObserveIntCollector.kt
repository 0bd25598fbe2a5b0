/*
 * Turns each Preferences snapshot from an upstream flow into the nullable Int stored under one key
 * and forwards it to a downstream collector. ObserveIntFlow creates one of these for every collect
 * call.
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
import kotlin.reflect.KClass
import stringdecoder.StringDecoder

internal class ObserveIntCollector<T>(
    private val collector: FlowCollector<Int?>,
    private val key: String
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Upstream elements must be Preferences. Any other element type makes this cast throw a
        // ClassCastException before anything is emitted.
        val preferences = value as Preferences
        // Picks the preference key kind that matches the observed value type
        val type: KClass<*> = Int::class
        when (type) {
            Boolean::class -> preferences[booleanKey(key)] as Int?
            Long::class -> preferences[longKey(key)] as Int?
            Int::class -> preferences[intKey(key)]
            Float::class -> preferences[floatKey(key)] as Int?
            Double::class -> preferences[doubleKey(key)] as Int?
            String::class -> preferences[stringKey(key)] as Int?
            else -> throw IllegalStateException(StringDecoder.decode(42377))
        }.let { collector.emit(it) }
    }
}
