package com.garmeren.mobrix.pfmRaicareData.domain

import kotlinx.serialization.Serializable

/**
 * One named value of an error, info or warning message; both fields may be omitted.
 */
@Serializable
data class Param(
    val key: String? = null,
    val value: String? = null
)
