/*
 * Holds the settings decoded by parseConfiguration; every field except tenantId, which defaults to
 * null, must be present in the JSON.
 */
package com.garmeren.mobrix.pfmraicare.config

import kotlinx.serialization.Serializable

@Serializable
data class RaiCareConfiguration(
    val customerId: String,
    val predictionMonths: Int,
    val newAverageGrowthMonths: Int,
    val futureTrackGrowthValues: List<FutureTrackGrowthValue>,
    val tabs: List<Tab>,
    val tenantId: String? = null,
)
