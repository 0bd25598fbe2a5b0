/*
 * Declares a string-keyed store of typed values: String, Boolean, Int, Double, Float and Long each
 * have a suspending save and get, beside removal, clearing, key listing and a version number.
 * Getters return nullable types, so callers must handle null. The observe functions are not
 * suspending, so a Flow can be built anywhere, though collecting it needs a coroutine.
 */
package com.garmeren.mobrix.securestorage.storage

import kotlinx.coroutines.flow.Flow

interface Storage {
    suspend fun saveString(key: String, value: String)
    suspend fun getString(key: String): String?
    suspend fun saveBoolean(key: String, value: Boolean)
    suspend fun getBoolean(key: String): Boolean?
    suspend fun saveInt(key: String, value: Int)
    suspend fun getInt(key: String): Int?
    suspend fun saveDouble(key: String, value: Double)
    suspend fun saveFloat(key: String, value: Float)
    suspend fun getFloat(key: String): Float?
    suspend fun saveLong(key: String, value: Long)

    suspend fun getDouble(key: String): Double?
    suspend fun getLong(key: String): Long?
    suspend fun remove(key: String)

    suspend fun clearAll()
    suspend fun hasKey(key: String): Boolean
    suspend fun getKeys(): List<String>
    suspend fun getVersion(): Int

    // --- Flow observers ---

    fun observeString(key: String): Flow<String?>
    fun observeBoolean(key: String): Flow<Boolean?>
    fun observeInt(key: String): Flow<Int?>
    fun observeDouble(key: String): Flow<Double?>
    fun observeFloat(key: String): Flow<Float?>
    fun observeLong(key: String): Flow<Long?>
}
