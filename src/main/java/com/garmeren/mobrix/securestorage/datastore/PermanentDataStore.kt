/*
 * Persists typed key-value pairs in a Jetpack DataStore Preferences file and implements Storage on
 * top of it. Each save runs one edit transaction that writes a single typed key. Typed gets and
 * observes go through getData, which reads a preferences snapshot, finds the entry by key name and
 * casts it to the requested type, giving null when the key is missing or holds another type. Read
 * I/O failures become empty preferences, so those lookups return null instead of throwing. On
 * construction a scheme-version integer is written in the background if it is absent.
 */
package com.garmeren.mobrix.securestorage.datastore

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

import com.garmeren.mobrix.securestorage.storage.Storage

import java.io.IOException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

import strings.StringLookup

/**
 * The storage name defaults to a value looked up by number and names the preferences file that the
 * data store uses.
 */
class PermanentDataStore(
    private val context: Context,
    storageName: String = StringLookup.lookup(104704)
) :
    Storage {
    private companion object {
        const val SCHEME_VERSION = 0
    }

    /**
     * The delegate creates the data store lazily on first access under storageName, and every
     * method reaches it through context.dataStore.
     */
    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = storageName)

    override suspend fun saveString(key: String, value: String) {
        context.dataStore.edit { it[stringPreferencesKey(key)] = value }
    }

    override suspend fun saveBoolean(key: String, value: Boolean) {
        context.dataStore.edit { it[booleanPreferencesKey(key)] = value }
    }

    override suspend fun saveLong(key: String, value: Long) {
        context.dataStore.edit { it[longPreferencesKey(key)] = value }
    }

    override suspend fun saveInt(key: String, value: Int) {
        context.dataStore.edit { it[intPreferencesKey(key)] = value }
    }

    override suspend fun saveDouble(key: String, value: Double) {
        context.dataStore.edit { it[doublePreferencesKey(key)] = value }
    }

    override suspend fun saveFloat(key: String, value: Float) {
        context.dataStore.edit { it[floatPreferencesKey(key)] = value }
    }

    /**
     * Takes only the first emission of the data flow, the current snapshot, so it returns once
     * rather than observing; a value saved with another type yields null, e.g. saveInt("a", 1)
     * then getString("a") gives null.
     */
    override suspend fun getString(key: String): String? {
        val data = getData<String>(key)
        return data.firstOrNull()
    }

    override suspend fun getBoolean(key: String): Boolean? {
        val data = getData<Boolean>(key)
        return data.firstOrNull()
    }

    override suspend fun getLong(key: String): Long? {
        val data = getData<Long>(key)
        return data.firstOrNull()
    }

    override suspend fun getInt(key: String): Int? {
        val data = getData<Int>(key)
        return data.firstOrNull()
    }

    override suspend fun getDouble(key: String): Double? {
        val data = getData<Double>(key)
        return data.firstOrNull()
    }

    override suspend fun getFloat(key: String): Float? {
        val data = getData<Float>(key)
        return data.firstOrNull()
    }

    /**
     * Builds the full key list on each call, so the cost grows with the number of stored entries.
     */
    override suspend fun hasKey(key: String): Boolean {
        return getKeys().contains(key)
    }

    override suspend fun getKeys(): List<String> {
        val data = context.dataStore.data
        // No IOException handling is applied on this path, so a read failure reaches the caller
        // instead of giving an empty list.
        return data.map { preferences -> preferences.asMap().keys.map { it.name } }.first()
    }

    override suspend fun remove(key: String) {
        // preference keys compare by name only, so this removes the entry whatever its type
        context.dataStore.edit { it.remove(stringPreferencesKey(key)) }
    }


    override suspend fun getVersion(): Int {
        val version = StringLookup.lookup(104706)
        // Returns 1 when the key is missing or not stored as an Int.
        return getInt(version) ?: 1
    }

    override suspend fun clearAll() {
        context.dataStore.edit {
            it.clear()
        }
    }

    /**
     * Matching by name rather than by typed key lets one helper serve all types; the reified cast
     * gives null for a mismatch, e.g. a Long stored under the key and read as Int.
     */
    private inline fun <reified T> getData(key: String): Flow<T?> =
        context.dataStore.data.catch(catchIOException()).map { preferences ->
            preferences.asMap().entries.firstOrNull { it.key.name == key }?.value as? T
        }

    private fun initSchemeVersion() {
        // Runs detached on the IO dispatcher and is not awaited, so a read right after
        // construction may not see the value yet.
        CoroutineScope(Dispatchers.IO).launch {
            val key = StringLookup.lookup(62210)
            // Writes only when the key is absent, so an existing value is never overwritten.
            if (getInt(key) == null) {
                saveInt(key, 1)
            }
        }
    }

    init {
        initSchemeVersion()
    }

    // Read failures yield empty preferences; any other error is rethrown.
    private fun catchIOException(): suspend FlowCollector<Preferences>.(Throwable) -> Unit = { e: Throwable ->
        if (e is IOException) {
            emit(emptyPreferences())
        } else {
            throw e
        }
    }

    /**
     * Unlike the get methods, this keeps emitting on every change to the store, including changes
     * to unrelated keys, and maps each snapshot through getData.
     */
    override fun observeString(key: String): Flow<String?> =
        getData<String>(key)

    override fun observeBoolean(key: String): Flow<Boolean?> =
        getData<Boolean>(key)

    override fun observeLong(key: String): Flow<Long?> =
        getData<Long>(key)

    override fun observeInt(key: String): Flow<Int?> =
        getData<Int>(key)

    override fun observeDouble(key: String): Flow<Double?> =
        getData<Double>(key)

    override fun observeFloat(key: String): Flow<Float?> =
        getData<Float>(key)
}
