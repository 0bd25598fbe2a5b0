/*
 * Serializable enum of five emergency cash levels; kotlinx serialization encodes each constant by
 * its name.
 */
package com.garmeren.mobrix.pfmRaicareData.domain

import kotlinx.serialization.Serializable

@Serializable
enum class EmergencyCashStatus {
    DANGER,
    NOT_PREPARED,
    GOOD,
    SAFE,
    EXCELLENT,
}
