/*
 * Serializable record pairing a field name with a list of Group values.
 */
package com.garmeren.mobrix.foreignPaymentsData.domains

import kotlinx.serialization.Serializable

@Serializable
data class Field (
    val name: String,
    val group: List<Group>
)
