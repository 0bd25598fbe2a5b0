/*
 * Describes one serializable input field: its key, name, type, required and refresh flags, and
 * optional format, length, pattern and allowed-value constraints.
 */
package com.garmeren.mobrix.foreignPaymentsData.domains

import kotlinx.serialization.Serializable

/**
 * No property has a default value, so default kotlinx Json decoding needs every key present, even
 * the nullable ones.
 */
@Serializable
data class Group(
    val key: String,

    val name: String,

    val type: String,

    val refreshRequirementsOnChange: Boolean,

    val required: Boolean,

    val displayFormat: String?,

    val example: String?,

    val minLength: Int?,

    val maxLength: Int?,

    val validationRegexp: String?,

    val valuesAllowed: List<ValueAllowed>?
)
