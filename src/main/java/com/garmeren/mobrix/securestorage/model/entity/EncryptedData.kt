/*
 * Encrypted bytes and their inputVector, with both arrays stored as given rather than copied.
 */
package com.garmeren.mobrix.securestorage.model.entity

class EncryptedData(val data: ByteArray, val inputVector: ByteArray)
