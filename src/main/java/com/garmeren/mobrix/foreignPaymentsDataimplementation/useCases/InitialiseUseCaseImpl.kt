/*
 * Starts the foreign payments flow by sending the given nwu value to the repository's initialise
 * call.
 */
package com.garmeren.mobrix.foreignPaymentsDataimplementation.useCases

import com.garmeren.mobrix.foreignPaymentsData.domains.InitialiseResponse
import com.garmeren.mobrix.foreignPaymentsData.domains.Workflow
import com.garmeren.mobrix.foreignPaymentsData.repos.ForeignPaymentsRepository
import com.garmeren.mobrix.foreignPaymentsData.useCases.InitialiseUseCase

class InitialiseUseCaseImpl(
    private val repository: ForeignPaymentsRepository
) : InitialiseUseCase {
    /**
     * Nothing is checked or mapped here, and the repository's Result is returned to the caller as
     * is.
     */
    override suspend fun initialise(nwu: String): Result<Workflow<InitialiseResponse>> {
        return repository.initialise(nwu)
    }
}
