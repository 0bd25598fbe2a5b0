/*
 * Keeps values encrypted in an in-memory map and exposes them as one-shot reads or as flows that
 * re-emit after each change. Saves turn every value into a string, encrypt it and store it. Saves,
 * removals and clears then bump a shared counter. Each observing flow collects that counter and
 * re-reads, decrypts and parses its key, so readers see writes made after they subscribed.
 */
package com.garmeren.mobrix.securestorage.datastore

import com.garmeren.mobrix.securestorage.model.StorageSecurity
import com.garmeren.mobrix.securestorage.model.entity.EncryptedData
import com.garmeren.mobrix.securestorage.storage.Storage
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import ypncmcas.t

class SecuredCacheDataStore(private val security: StorageSecurity) : Storage {

    /**
     * Holds encrypted entries only in memory, so they last only as long as this instance.
     */
    private val cache = ConcurrentHashMap<String, EncryptedData>()

    /**
     * The counter's value means nothing; it is always bumped by one, so the state flow sees a new
     * value and wakes every collector.
     */
    private val changes = MutableStateFlow(0L)

    /**
     * Every type is stored as its toString form, for example true becomes "true" and 3 becomes
     * "3".
     */
    override suspend fun saveString(key: String, value: String) = save(key, value)
    override suspend fun saveBoolean(key: String, value: Boolean) = save(key, value.toString())
    override suspend fun saveLong(key: String, value: Long) = save(key, value.toString())
    override suspend fun saveInt(key: String, value: Int) = save(key, value.toString())
    override suspend fun saveDouble(key: String, value: Double) = save(key, value.toString())
    override suspend fun saveFloat(key: String, value: Float) = save(key, value.toString())

    override fun observeString(key: String): Flow<String?> = getData(key)

    override fun observeBoolean(key: String): Flow<Boolean?> = getData(key)

    override fun observeLong(key: String): Flow<Long?> = getData(key)

    override fun observeInt(key: String): Flow<Int?> = getData(key)

    override fun observeDouble(key: String): Flow<Double?> = getData(key)

    override fun observeFloat(key: String): Flow<Float?> = getData(key)

    override suspend fun remove(key: String) {
        cache.remove(key)
        // Bumped even when the key was absent, so collectors may re-emit the same null.
        changes.update { it + 1 }
    }

    /**
     * Returns a copy of the keys present at the time of the call.
     */
    override suspend fun getKeys(): List<String> = Collections.list(cache.keys())

    override suspend fun hasKey(key: String) = getKeys().contains(key)

    override suspend fun clearAll() {
        cache.clear()
        changes.update { it + 1 }
    }

    /**
     * The counter emits its current value right away, so the first item is the value stored now
     * and collection then stops.
     */
    override suspend fun getString(key: String): String? = getData<String>(key).firstOrNull()
    override suspend fun getBoolean(key: String): Boolean? = getData<Boolean>(key).firstOrNull()
    override suspend fun getLong(key: String): Long? = getData<Long>(key).firstOrNull()
    override suspend fun getInt(key: String): Int? = getData<Int>(key).firstOrNull()
    override suspend fun getDouble(key: String): Double? = getData<Double>(key).firstOrNull()
    override suspend fun getFloat(key: String): Float? = getData<Float>(key).firstOrNull()

    override suspend fun getVersion(): Int = 1

    // Emits the decrypted value stored under the key, parsed as T, or null when nothing is stored
    private inline fun <reified T> getData(key: String): Flow<T?> = callbackFlow {
        // The entry is read when collection starts and again after every change to the cache.
        launch {
            changes.collect {
                val data = cache[key]
                val result = data?.let {
                    when (T::class) {
                        // A stored string that does not parse yields null, e.g. "abc" read as Int;
                        // Boolean accepts only exact "true" or "false".
                        Int::class -> security.decrypt(it).toIntOrNull() as T?
                        String::class -> security.decrypt(it) as T?
                        Long::class -> security.decrypt(it).toLongOrNull() as T?
                        Double::class -> security.decrypt(it).toDoubleOrNull() as T?
                        Float::class -> security.decrypt(it).toFloatOrNull() as T?
                        Boolean::class -> security.decrypt(it).toBooleanStrictOrNull() as T?
                        else -> error(t.a(39145))
                    }
                }
                trySend(result)
            }
        }
        // The flow stays open and never completes; later saves or removals are re-emitted to
        // existing collectors.
        awaitClose()
    }

    private suspend fun save(key: String, value: String) {
        // The value is stored before the counter changes, so re-reads find the new entry.
        cache[key] = security.encrypt(value)
        changes.update { it + 1 }
    }
}
