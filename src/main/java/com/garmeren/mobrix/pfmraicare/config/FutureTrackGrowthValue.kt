/*
 * Serializable holder pairing a title string with an integer month value.
 */
package com.garmeren.mobrix.pfmraicare.config

import kotlinx.serialization.Serializable

@Serializable
data class FutureTrackGrowthValue(
    val title: String,
    val monthValue: Int
)
