/*
 * Starts a workflow from a StartWorkflowRequest by delegating to the repository.
 */
package com.garmeren.mobrix.foreignPaymentsDataimplementation.useCases

import com.garmeren.mobrix.foreignPaymentsData.domains.StartWorkflowRequest
import com.garmeren.mobrix.foreignPaymentsData.domains.Workflow
import com.garmeren.mobrix.foreignPaymentsData.repos.ForeignPaymentsRepository
import com.garmeren.mobrix.foreignPaymentsData.useCases.StartWorkflowUseCase

class StartWorkflowUseCaseImpl(
    private val repository: ForeignPaymentsRepository
) : StartWorkflowUseCase {

    /**
     * The workflow's payload is Unit, so callers learn whether the call succeeded and what the
     * Workflow wrapper holds, but get no typed response body.
     */
    override suspend fun startWorkflow(
        request: StartWorkflowRequest
    ): Result<Workflow<Unit>> {
        return repository.startWorkflow(request)
    }
}
