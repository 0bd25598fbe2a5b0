/*
 * Contract for turning a string into EncryptedData and back again, with both directions
 * suspending.
 */
package com.garmeren.mobrix.securestorage.model

import com.garmeren.mobrix.securestorage.model.entity.EncryptedData

interface StorageSecurity {

    suspend fun encrypt(data: String): EncryptedData

    suspend fun decrypt(data: EncryptedData): String
}
