/*
 * Sealed set of HashProvider implementations. The Argon2 variant takes its settings from
 * Argon2Config. The singleton digest variant writes each digest byte as two characters taken from
 * a looked-up digit string.
 */
package com.garmeren.mobrix.cryptoInterface.hashing

import com.lambdapioneer.argon2kt.Argon2Kt
import com.lambdapioneer.argon2kt.Argon2KtResult

import java.security.MessageDigest

import strings.StringLookup

@Suppress("unused")
sealed class CryptoProvider : HashProvider {
    class Argon2HashProvider(
        private val config: Argon2Config = Argon2Config(),
    ) : CryptoProvider() {
        /**
         * Creates a new Argon2Kt for each call. The password and the salt are both encoded with
         * Kotlin's default UTF-8.
         */
        override fun hash(string: String): String {
            val argon2Kt = Argon2Kt()
            val hash: Argon2KtResult = argon2Kt.hash(
                mode = config.mode,
                password = string.toByteArray(),
                salt = config.salt.toByteArray(),
                tCostInIterations = config.iterations,
                mCostInKibibyte = config.memory,
                version = config.version,
                parallelism = config.parallelism,
                hashLengthInBytes = config.hashLength
            )
            // Returns the raw hash as hex text, so the default 32-byte length gives 64 characters.
            return hash.rawHashAsHexadecimal()
        }
    }

    object SHAHashProvider : CryptoProvider() {
        override fun hash(string: String): String {
            val digest: MessageDigest = MessageDigest.getInstance(StringLookup.get(19952))
            val hashBytes: ByteArray = digest.digest(string.toByteArray())
            val hexString = StringBuilder(2 * hashBytes.size)
            for (hashByte in hashBytes) {
                // Masking undoes sign extension. For example, byte 0xA7 becomes 167, which splits
                // into index 10 and then index 7.
                val hex: Int = 0xff and hashByte.toInt()
                hexString.append(StringLookup.get(19954)[hex ushr 4 and 0xf])
                hexString.append(StringLookup.get(19954)[hex and 0xf])
            }
            return hexString.toString()
        }
    }
}
