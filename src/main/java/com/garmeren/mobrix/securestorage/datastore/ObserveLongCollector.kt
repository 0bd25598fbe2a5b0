/*
 * Turns each Preferences snapshot from an upstream flow into the nullable Long stored under one
 * key and forwards it to a downstream collector. ObserveLongFlow creates one of these for every
 * collect call.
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

internal class ObserveLongCollector<T>(
    private val collector: FlowCollector<Long?>,
    private val key: String
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Upstream elements must be Preferences. Any other element type makes this cast throw a
        // ClassCastException before anything is emitted.
        val preferences = value as Preferences
        // Picks the preference key kind that matches the observed value type
        val type: KClass<*> = Long::class
        when (type) {
            Boolean::class -> preferences[booleanKey(key)] as Long?
            Long::class -> preferences[longKey(key)]
            Int::class -> preferences[intKey(key)] as Long?
            Float::class -> preferences[floatKey(key)] as Long?
            Double::class -> preferences[doubleKey(key)] as Long?
            String::class -> preferences[stringKey(key)] as Long?
            else -> throw IllegalStateException(StringDecoder.decode(62405))
        }.let { collector.emit(it) }
    }
}
