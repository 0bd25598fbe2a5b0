/*
 * Wraps a single list of currency strings in a kotlinx-serializable data class.
 */
package com.garmeren.mobrix.foreignPaymentsData.domains

import kotlinx.serialization.Serializable

@Serializable
data class Source(
    val currencies: List<String>
)
