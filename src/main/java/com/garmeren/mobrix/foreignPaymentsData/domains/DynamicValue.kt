/*
 * Serializable pair of a key and a name, both required when decoding.
 */
package com.garmeren.mobrix.foreignPaymentsData.domains

import kotlinx.serialization.Serializable

@Serializable
data class DynamicValue(
    val key: String,
    val name: String
)
