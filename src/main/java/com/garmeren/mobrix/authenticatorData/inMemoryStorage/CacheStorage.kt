/*
 * Thread-safe in-memory string map backed by ConcurrentHashMap, whose values live only as long as
 * this instance.
 */
package com.garmeren.mobrix.authenticatorData.inMemoryStorage

import java.util.concurrent.ConcurrentHashMap

class CacheStorage {

    private val cache: ConcurrentHashMap<String, String> = ConcurrentHashMap()

    fun saveValue(key: String, value: String) {
        cache[key] = value
    }

    /**
     * Yields null when the key is absent.
     */
    fun getValue(key: String): String? = cache[key]

    fun deleteValue(key: String) {
        cache.remove(key)
    }
}
