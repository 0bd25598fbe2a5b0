/*
 * Single-method contract that turns a string into its hashed text form.
 */
package com.garmeren.mobrix.cryptoInterface.hashing

interface HashProvider {
    fun hash(string: String): String
}
