/*
 * Persists key-value pairs in a Preferences DataStore, encrypting every value through the injected
 * StorageSecurity. Each typed save turns its value into text and passes it to save. save writes
 * the ciphertext under the key and the input vector under a prefixed copy of that key. Every typed
 * get and observe call goes through getData, which needs both entries, decrypts them and parses
 * the text back into the requested type. remove and clearAll act on the same two-entry layout.
 */
package com.garmeren.mobrix.securestorage.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.garmeren.mobrix.securestorage.model.StorageSecurity
import com.garmeren.mobrix.securestorage.model.entity.EncryptedData
import com.garmeren.mobrix.securestorage.storage.Storage
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import StringLookup.StringLookup

class SecuredDataStore(
    internal val security: StorageSecurity,
    private val context: Context,
    storageName: String = StringLookup.get(89914)
) : Storage {

    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = storageName)
    /**
     * ISO-8859-1 maps each byte 0–255 to exactly one char and back, so ciphertext and input-vector
     * bytes survive being stored as String preferences.
     */
    internal val charset = Charsets.ISO_8859_1

    override suspend fun saveString(key: String, value: String) = save(key, value)

    override suspend fun saveBoolean(key: String, value: Boolean) = save(key, value.toString())

    override suspend fun saveLong(key: String, value: Long) = save(key, value.toString())

    override suspend fun saveInt(key: String, value: Int) = save(key, value.toString())

    override suspend fun saveDouble(key: String, value: Double) = save(key, value.toString())

    override suspend fun saveFloat(key: String, value: Float) = save(key, value.toString())

    /**
     * Takes only the current snapshot; null means the key is absent, one of its two entries is
     * missing, or reading failed with an IOException.
     */
    override suspend fun getString(key: String): String? = getData<String>(key).firstOrNull()

    override suspend fun getBoolean(key: String): Boolean? = getData<Boolean>(key).firstOrNull()

    override suspend fun getLong(key: String): Long? = getData<Long>(key).firstOrNull()

    override suspend fun getInt(key: String): Int? = getData<Int>(key).firstOrNull()

    override suspend fun getDouble(key: String): Double? = getData<Double>(key).firstOrNull()

    override suspend fun getFloat(key: String): Float? = getData<Float>(key).firstOrNull()

    /**
     * Lists every preference name, including the prefixed input-vector entries, so each saved
     * value contributes two names and hasKey also matches the prefixed ones.
     */
    override suspend fun getKeys(): List<String> =
        context.dataStore.data
            .map { preferences -> preferences.asMap().keys.map { it.name } }
            .first()

    override suspend fun hasKey(key: String): Boolean = getKeys().contains(key)

    override suspend fun remove(key: String) {
        // Both entries are removed in one edit transaction, so a ciphertext is not left without
        // its input vector.
        context.dataStore.edit {
            it.remove(stringPreferencesKey(key))
            it.remove(stringPreferencesKey(StringLookup.get(69406) + key))
        }
    }

    override suspend fun getVersion(): Int = 1

    override suspend fun clearAll() {
        context.dataStore.edit { it.clear() }
    }

    /**
     * An IOException while reading becomes empty preferences, so the flow emits null instead of
     * failing; any other exception is rethrown.
     */
    private inline fun <reified T> getData(key: String): Flow<T?> = context.dataStore.data
        .catch { exception ->
            if (exception is IOException) emit(emptyPreferences()) else throw exception
        }
        .map { preferences ->
            val data = preferences[stringPreferencesKey(key)]
            val inputVector = preferences[stringPreferencesKey(StringLookup.get(69406) + key)]
            // A value is decrypted only when both its ciphertext and its input vector are present.
            if (data == null || inputVector == null) {
                null
            } else {
                val value = security.decrypt(
                    EncryptedData(data.toByteArray(charset), inputVector.toByteArray(charset))
                )
                // Values are stored as text; convert back to the requested type
                when (T::class) {
                    // Parsing mirrors the toString used when saving: saveInt("n", 42) stores "42",
                    // and getInt decrypts "42" and returns 42. Reading text such as "abc" with
                    // getInt throws NumberFormatException, while toBoolean yields false for
                    // anything but "true" in any letter case.
                    Boolean::class -> value.toBoolean()
                    Long::class -> value.toLong()
                    Int::class -> value.toInt()
                    Double::class -> value.toDouble()
                    Float::class -> value.toFloat()
                    else -> value
                } as T
            }
        }

    private suspend fun save(
        key: String,
        value: String
    ) {
        // Encryption runs inside the edit block, so the ciphertext and its input vector are
        // committed in the same transaction.
        context.dataStore.edit { preferences ->
            val encrypted = security.encrypt(value)
            preferences[stringPreferencesKey(key)] = encrypted.data.toString(charset)
            // The input vector is kept under a prefixed copy of the key
            preferences[stringPreferencesKey(StringLookup.get(69406) + key)] = encrypted.inputVector.toString(charset)
        }
    }

    /**
     * Unlike the get methods, observers receive a freshly decrypted value on every DataStore
     * emission.
     */
    override fun observeString(key: String): Flow<String?> = getData(key)

    override fun observeBoolean(key: String): Flow<Boolean?> = getData(key)

    override fun observeLong(key: String): Flow<Long?> = getData(key)

    override fun observeInt(key: String): Flow<Int?> = getData(key)

    override fun observeDouble(key: String): Flow<Double?> = getData(key)

    override fun observeFloat(key: String): Flow<Float?> = getData(key)

    private companion object {

        init {
            // Textually first in the companion, so registration happens before the constants below
            // call StringLookup.get.
            StringLookup.register(SecuredDataStore::class.java, 1138)
        }

        @JvmField
        internal val STORAGE_NAME: String = StringLookup.get(89914)

        // Same lookup as the prefix used inline for input-vector keys.
        @JvmField
        internal val INPUT_VECTOR_PREFIX: String = StringLookup.get(69406)
    }
}
