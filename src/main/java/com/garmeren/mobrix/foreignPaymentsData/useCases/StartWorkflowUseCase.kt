/*
 * Exposes startWorkflow alone, and its Workflow carries Unit, so success yields the Workflow
 * wrapper with no typed body.
 */
package com.garmeren.mobrix.foreignPaymentsData.useCases

import com.garmeren.mobrix.foreignPaymentsData.domains.StartWorkflowRequest
import com.garmeren.mobrix.foreignPaymentsData.domains.Workflow

interface StartWorkflowUseCase {
    suspend fun startWorkflow(request: StartWorkflowRequest): Result<Workflow<Unit>>
}
