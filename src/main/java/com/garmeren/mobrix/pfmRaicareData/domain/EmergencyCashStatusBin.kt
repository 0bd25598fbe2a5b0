/*
 * Serializable pairing of an emergency cash status label with its numeric bin limit.
 */
package com.garmeren.mobrix.pfmRaicareData.domain

import kotlinx.serialization.Serializable

@Serializable
data class EmergencyCashStatusBin(
    val emergencyCashStatusLabel: EmergencyCashStatus,
    val emergencyCashStatusBinLimit: Double,
)
