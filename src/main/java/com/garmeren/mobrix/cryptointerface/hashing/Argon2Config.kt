/*
 * Holds the Argon2 settings that Argon2HashProvider passes into the argon2kt hash call. The
 * defaults select Argon2id and version 13.
 */
package com.garmeren.mobrix.cryptoInterface.hashing

import com.lambdapioneer.argon2kt.Argon2Mode
import com.lambdapioneer.argon2kt.Argon2Version

import strings.StringLookup

/**
 * Memory is given in KiB, so 65536 means 64 MiB. hashLength is a count of bytes.
 */
data class Argon2Config(
    val salt: String = StringLookup.get(66486),
    val mode: Argon2Mode = Argon2Mode.ARGON2_ID,
    val iterations: Int = 1,
    val memory: Int = 65536,
    val parallelism: Int = 2,
    val hashLength: Int = 32,
    val version: Argon2Version = Argon2Version.V13
)
