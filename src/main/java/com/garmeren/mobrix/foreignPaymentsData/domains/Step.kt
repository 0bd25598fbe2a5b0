/*
 * Serializable pair of a step count and the current step.
 */
package com.garmeren.mobrix.foreignPaymentsData.domains

import kotlinx.serialization.Serializable

@Serializable
data class Step(
    val count: Int,
    val current: Int
)
