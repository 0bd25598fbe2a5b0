/*
 * Serializable pairing of AccountType with balanceBccy; neither field has a default, so decoding
 * requires both.
 */
package com.garmeren.mobrix.pfmRaicareData.domain

import kotlinx.serialization.Serializable

@Serializable
data class AvailableBalancePerAccount(
    val accountType: AccountType,
    val balanceBccy: Double
)
