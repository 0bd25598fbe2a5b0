/*
 * Serializable form reply with an id, raw JSON details, form elements and update strings.
 */
package com.garmeren.mobrix.foreignPaymentsData.domains

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Absent JSON keys decode as null.
 */
@Serializable
data class DynamicFormResponse(
    val id: String? = null,
    val details: Map<String, JsonElement>? = null,
    val dynamicForm: List<DynamicElement>? = null,
    val dynamicFormUpdates: List<String>? = null
)
