/*
 * Serializable snapshot of per-account available balances on one balance date, with their summed
 * total in one currency.
 */
package com.garmeren.mobrix.pfmRaicareData.domain

import kotlinx.serialization.Serializable

@Serializable
data class AccountData(
    val balanceDate: String,
    val availableBalancePerAccounts: List<AvailableBalancePerAccount>,
    val currency: String,
    val sumAvailableBalanceBccy: Double
)
