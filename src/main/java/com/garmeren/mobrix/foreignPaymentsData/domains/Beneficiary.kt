/*
 * Serializable beneficiary record with a computed label built from the upper-cased first letters
 * of the holder name's first and last tokens.
 */
package com.garmeren.mobrix.foreignPaymentsData.domains

import kotlinx.serialization.Serializable
import ypncmcas.t

@Serializable
data class Beneficiary(
    val id:String,
    val accountHolderName:String,
    val accountNumber : String=t.a(28477),
    val transactionCount:Int
)
{
    // Upper-cased first letters of the first and last word of the holder's name
    val placeHolderText: String
        get() {
            val tokens = accountHolderName.trim().split(Regex(t.a(28482)))
            val empty = t.a(28483)
            if (tokens.isEmpty())
                return empty

            val firstName = tokens.first().firstOrNull()?.uppercaseChar() ?: empty
            // With only one token, the second part uses the same fallback value as an empty
            // result.
            val lastName = if (tokens.size > 1) tokens.last().firstOrNull()?.uppercaseChar() else empty
            return "$firstName${t.a(28484)}$lastName"
        }
}
