/*
 * Serializable description of a form: type, title, optional usage note, and its fields.
 */
package com.garmeren.mobrix.foreignPaymentsData.domains

import kotlinx.serialization.Serializable

@Serializable
data class DynamicForm(
    val type: String,
    val title: String,
    val usageInfo: String?,
    val fields: List<DynamicField>,
)
