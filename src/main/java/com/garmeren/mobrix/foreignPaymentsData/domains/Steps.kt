/*
 * Serializable count and current values, the same fields as Step.
 */
package com.garmeren.mobrix.foreignPaymentsData.domains

import kotlinx.serialization.Serializable

@Serializable
data class Steps(
    val count: Int,
    val current: Int
)
