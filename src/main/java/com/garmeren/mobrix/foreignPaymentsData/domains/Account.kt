/*
 * Serializable account record; name, number, balance and currency are all required when decoding.
 */
package com.garmeren.mobrix.foreignPaymentsData.domains

import kotlinx.serialization.Serializable

@Serializable
data class Account(
    val accountName: String,
    val accountNumber: String,
    val accountBalance: Double,
    val accountCurrency: String,
)
