/*
 * Serializable request carrying a list of DateRangeScope items, with no size or emptiness check.
 */
package com.garmeren.mobrix.pfmRaicareData.domain

import kotlinx.serialization.Serializable

@Serializable
data class GetScopesRequest(
    val requestItems: List<DateRangeScope>,
)
