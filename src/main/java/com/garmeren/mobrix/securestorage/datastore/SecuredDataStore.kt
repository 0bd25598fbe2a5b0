package com.garmeren.mobrix.securestorage.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import com.garmeren.mobrix.securestorage.model.StorageSecurity
import com.garmeren.mobrix.securestorage.model.entity.EncryptedData
import java.nio.charset.Charset
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import StringLookup.StringLookup

/**
 * Stores each value as two string preferences: one under the caller's key and one under a prefixed
 * companion key.
 */
class SecuredDataStore(
    private val dataStore: DataStore<Preferences>,
    private val security: StorageSecurity,
    private val charset: Charset
) {

    fun getKeys(): Flow<List<String>> {
        return dataStore.data.map { pref ->
            val keys = pref.asMap().keys
            // Names containing the looked-up marker are left out, so companion entries never show
            // up as caller keys.
            keys
                .filter { key -> StringLookup.lookup(38530) !in key.name }
                .map { key -> key.name }
        }
    }

    fun getInt(key: String): Flow<Int?> {
        return dataStore.data.map { pref ->
            val part1 = pref[PreferencesKeys.stringKey(key)]?.toByteArray(charset)
            val part2 = pref[PreferencesKeys.stringKey("${StringLookup.lookup(18178)}$key")]?.toByteArray(charset)
            var encryptedData: EncryptedData? = null

            // Both entries must be present; if either is missing, the flow emits null without
            // decrypting.
            if (part1 != null && part2 != null) {
                encryptedData = EncryptedData(part1, part2)
                // A decrypted text that is not a valid Int gives null rather than an exception.
                security.decrypt(encryptedData).toIntOrNull()
            } else {
                null
            }
        }
    }

    fun getLong(key: String): Flow<Long?> {
        return dataStore.data.map {
            val part1 = it[PreferencesKeys.stringKey(key)]?.toByteArray(charset)
            val part2 = it[PreferencesKeys.stringKey("${StringLookup.lookup(68313)}$key")]?.toByteArray(charset)
            var encryptedData: EncryptedData? = null

            if (part1 != null && part2 != null) {
                encryptedData = EncryptedData(part1, part2)
                // Text outside the Long range also gives null.
                security.decrypt(encryptedData).toLongOrNull()
            } else {
                null
            }
        }
    }
}
