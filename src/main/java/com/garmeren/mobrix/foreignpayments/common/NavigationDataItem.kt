/*
 * Pairs a workflow flow id with an untyped response and optional workflow id.
 */
package com.garmeren.mobrix.foreignpayments.common

import com.garmeren.mobrix.foreignPaymentsData.domains.WorkflowFlowId

data class NavigationDataItem(
    val id: WorkflowFlowId,
    val response: Any?,
    val workflowId: String? = null,
)
