/*
 * Models one workflow step as a serializable value with optional identifiers, a payload of type T
 * and a list of links, and exposes named accessors that each pick one link from that list by its
 * rel string.
 */
package com.garmeren.mobrix.foreignPaymentsData.domains

import StringLookup.StringLookup
import kotlinx.serialization.Serializable

@Serializable
data class Workflow<T>(
    val route: String? = null,
    val targetCountry: String? = null,
    val workflowId: String? = null,
    val beneficiaryId: String? = null,
    val accountNumber: String? = null,
    val links: List<WorkflowLink> = emptyList(),
    val data: T? = null,
) {
    /**
     * Each getter rescans links on every access and returns the first match, so a later duplicate
     * rel is ignored and an empty list yields null.
     */
    val nextWorkflowLink: WorkflowLink?
        get() = links.firstOrNull { it.rel == StringLookup.lookup(97312) }
    val selfWorkflowLink: WorkflowLink?
        get() = links.firstOrNull { it.rel == StringLookup.lookup(97314) }
    val updateWorkflowLink: WorkflowLink?
        get() = links.firstOrNull { it.rel == StringLookup.lookup(97315) }
    val editWorkflowLink: WorkflowLink?
        get() = links.firstOrNull { it.rel == StringLookup.lookup(97311) }
    val addWorkflowLink: WorkflowLink?
        get() = links.firstOrNull { it.rel == StringLookup.lookup(97309) }
    val deleteWorkflowLink: WorkflowLink?
        get() = links.firstOrNull { it.rel == StringLookup.lookup(97310) }
    val repeatWorkflowLink: WorkflowLink?
        get() = links.firstOrNull { it.rel == StringLookup.lookup(97313) }
}
