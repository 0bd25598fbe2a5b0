/*
 * Runs a workflow step named by a WorkflowLink by passing the link and its request body to the
 * repository without change.
 */
package com.garmeren.mobrix.foreignPaymentsDataimplementation.useCases

import com.garmeren.mobrix.foreignPaymentsData.domains.Workflow
import com.garmeren.mobrix.foreignPaymentsData.domains.WorkflowLink
import com.garmeren.mobrix.foreignPaymentsData.repos.ForeignPaymentsRepository
import com.garmeren.mobrix.foreignPaymentsData.useCases.ForeignPaymentWorkflowUseCase

class ForeignPaymentWorkflowUseCaseImpl(
    private val repository: ForeignPaymentsRepository
) : ForeignPaymentWorkflowUseCase {
    /**
     * The request is untyped and may be null, and the result's payload is a star projection, so
     * callers must know which response type a given link yields.
     */
    override suspend fun execute(
        workflowLink: WorkflowLink,
        request: Any?
    ): Result<Workflow<*>> {
        return repository.execute(workflowLink, request)
    }
}
