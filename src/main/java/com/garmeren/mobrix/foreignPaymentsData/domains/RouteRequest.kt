/*
 * Serializable request holding optional currency, country and amount fields plus required
 * customer, account and distribution-screen values.
 */
package com.garmeren.mobrix.foreignPaymentsData.domains

import kotlinx.serialization.Serializable

/**
 * Nullable fields have no defaults, so constructor calls must still pass them, even as null.
 */
@Serializable
data class RouteRequest(
    val sourceCurrency: String?,
    val targetCurrency: String?,
    val targetCountry: String?,
    val sourceAmount: Double?,
    val targetAmount: Double?,
    val customerId: String,
    val nwuId: String,
    val accountNumber: String,
    val isDistributionScreen: Boolean
)
