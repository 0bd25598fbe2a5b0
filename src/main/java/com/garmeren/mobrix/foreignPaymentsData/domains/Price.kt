package com.garmeren.mobrix.foreignPaymentsData.domains

import kotlinx.serialization.Serializable

/**
 * Domain entity for price details.
 */
@Serializable
data class Price(
    val priceSetId: Int,
    val total: PriceItem,
    val items: List<PriceItem>,
)
