package com.garmeren.mobrix.foreignPaymentsData.domains

import strings.StringTable

import kotlinx.serialization.Serializable

/**
 * No field has a default, so decoding fails if any is missing; the getter-only property below is
 * not serialized.
 */
@Serializable
data class Error(
    val type: String,
    val code: String,
    val message: String,
    val path: String,
    val arguments: List<String>
) {
    // Compares the code against a value resolved from the app's string table
    val showErrorUnderField: Boolean
        get() = code == StringTable.lookup(31273)
}
