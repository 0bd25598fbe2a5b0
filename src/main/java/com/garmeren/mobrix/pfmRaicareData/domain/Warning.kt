/*
 * Serializable warning; every field defaults to null, so absent JSON keys decode without error.
 */
package com.garmeren.mobrix.pfmRaicareData.domain

import kotlinx.serialization.Serializable

@Serializable
data class Warning(
    val key: String? = null,
    val message: String? = null,
    val description: String? = null,
    val params: List<Param>? = null
)
