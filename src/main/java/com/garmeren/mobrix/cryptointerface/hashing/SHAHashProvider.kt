/*
 * Standalone HashProvider that digests a string's UTF-8 bytes with an algorithm named by a
 * looked-up string. It writes each byte as two characters from another looked-up string.
 */
package com.garmeren.mobrix.cryptoInterface.hashing

import java.security.MessageDigest

import strings.StringLookup

@Suppress("unused")
class SHAHashProvider : HashProvider {
    override fun hash(string: String): String {
        val digest: MessageDigest = MessageDigest.getInstance(StringLookup.get(71121))
        val hashBytes: ByteArray = digest.digest(string.toByteArray())
        val hexString = StringBuilder(2 * hashBytes.size)
        for (hashByte in hashBytes) {
            // The mask keeps the value in 0..255, so both nibble indexes stay within 0..15.
            val hex: Int = 0xff and hashByte.toInt()
            hexString.append(StringLookup.get(71123)[hex ushr 4 and 0xf])
            hexString.append(StringLookup.get(71123)[hex and 0xf])
        }
        return hexString.toString()
    }
}
