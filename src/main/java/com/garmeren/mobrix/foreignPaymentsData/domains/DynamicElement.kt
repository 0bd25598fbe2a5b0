/*
 * Serializable record pairing an element type, optional texts and its fields.
 */
package com.garmeren.mobrix.foreignPaymentsData.domains

import kotlinx.serialization.Serializable

/**
 * Input may omit title and usageInfo, which default to null; fields is required.
 */
@Serializable
data class DynamicElement(
    val type: String,
    val title: String? = null,
    val usageInfo: String? = null,
    val fields: List<Field>,
)
