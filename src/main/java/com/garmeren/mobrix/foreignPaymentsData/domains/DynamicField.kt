/*
 * Serializable description of one input field: identity, display text, type, requirement flags,
 * length and regex limits, and optional allowed values.
 */
package com.garmeren.mobrix.foreignPaymentsData.domains

import kotlinx.serialization.Serializable

/**
 * Properties have no default values, so kotlinx.serialization with default Json settings rejects
 * input that omits any of them, nullable ones included.
 */
@Serializable
data class DynamicField(
    val key: String,
    val name: String,
    val type: String,
    val refreshRequirementsOnChange: Boolean,
    val required: Boolean,
    val displayFormat: String?,
    val example: String,
    val minLength: Int?,
    val maxLength: Int?,
    val validationRegexp: String?,
    val validationAsync: String?,
    val valuesAllowed: List<DynamicValue>?,
)
