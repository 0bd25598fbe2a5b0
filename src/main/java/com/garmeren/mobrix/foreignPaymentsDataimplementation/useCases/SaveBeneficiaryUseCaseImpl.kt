/*
 * Saves a beneficiary by forwarding its id and one DynamicFormRequestItem to the repository, which
 * returns a workflow carrying a DynamicFormResponse.
 */
package com.garmeren.mobrix.foreignPaymentsDataimplementation.useCases

import com.garmeren.mobrix.foreignPaymentsData.domains.DynamicFormRequestItem
import com.garmeren.mobrix.foreignPaymentsData.domains.DynamicFormResponse
import com.garmeren.mobrix.foreignPaymentsData.domains.Workflow
import com.garmeren.mobrix.foreignPaymentsData.repos.ForeignPaymentsRepository
import com.garmeren.mobrix.foreignPaymentsData.useCases.SaveBeneficiaryUseCase

class SaveBeneficiaryUseCaseImpl(
    private val repository: ForeignPaymentsRepository
) : SaveBeneficiaryUseCase {
    /**
     * This takes a single DynamicFormRequestItem, unlike the form update use case, which takes a
     * whole DynamicFormRequest, and it returns the repository's Result unchanged.
     */
    override suspend fun saveBeneficiary(
        beneficiaryId: String,
        request: DynamicFormRequestItem
    ): Result<Workflow<DynamicFormResponse>> {
        return repository.saveBeneficiary(beneficiaryId, request)
    }
}
