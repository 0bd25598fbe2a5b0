/*
 * Serializable fee record carrying a typed amount, its currency, and an account-currency amount.
 */
package com.garmeren.mobrix.foreignPaymentsData.domains

import kotlinx.serialization.Serializable

@Serializable
data class FeeItem(
    val feeType: String,
    val amount: Double,
    val currency: String,
    val amountInAccountCurrency: Double,
)
