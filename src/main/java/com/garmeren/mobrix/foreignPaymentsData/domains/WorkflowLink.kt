/*
 * Holds one serializable workflow link: an id, relation, href and method, plus optional output
 * type and step.
 */
package com.garmeren.mobrix.foreignPaymentsData.domains

import kotlinx.serialization.Serializable

/**
 * Because outputType and step default to null, JSON that omits those keys still decodes.
 */
@Serializable
data class WorkflowLink(
    val id: String,
    val rel: String,
    val href: String,
    val method: String,
    val outputType: String? = null,
    val step: Step? = null,
)
