/*
 * Serializable wrapper that holds a list of ServiceError entries; toString puts the list between
 * two looked-up text fragments.
 */
package com.garmeren.mobrix.foreignPaymentsData.domains

import kotlinx.serialization.Serializable
import StringLookup.StringLookup

@Serializable
data class ErrorsResponse(
    val errors: List<ServiceError>
)
{
    override fun toString(): String {
        return StringLookup.lookup(84746) + errors + StringLookup.lookup(84747)
    }
}
