/*
 * Takes a WorkflowLink and any request, null included, and callers must check the returned
 * Workflow's body type.
 */
package com.garmeren.mobrix.foreignPaymentsData.useCases

import com.garmeren.mobrix.foreignPaymentsData.domains.Workflow
import com.garmeren.mobrix.foreignPaymentsData.domains.WorkflowLink

interface ForeignPaymentWorkflowUseCase {
    suspend fun execute(workflowLink: WorkflowLink, request: Any?): Result<Workflow<*>>
}
