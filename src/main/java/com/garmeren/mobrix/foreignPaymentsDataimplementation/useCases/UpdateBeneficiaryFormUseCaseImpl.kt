/*
 * Updates a beneficiary's dynamic form by forwarding the beneficiary id and the full
 * DynamicFormRequest to the repository and returning its workflow response.
 */
package com.garmeren.mobrix.foreignPaymentsDataimplementation.useCases

import com.garmeren.mobrix.foreignPaymentsData.domains.DynamicFormRequest
import com.garmeren.mobrix.foreignPaymentsData.domains.DynamicFormResponse
import com.garmeren.mobrix.foreignPaymentsData.domains.Workflow
import com.garmeren.mobrix.foreignPaymentsData.repos.ForeignPaymentsRepository
import com.garmeren.mobrix.foreignPaymentsData.useCases.UpdateBeneficiaryFormUseCase

class UpdateBeneficiaryFormUseCaseImpl(
    private val repository: ForeignPaymentsRepository
) : UpdateBeneficiaryFormUseCase {
    /**
     * No checks or mapping happen here, so any rules on the id or the form contents are enforced
     * behind the repository, and the returned Result passes through untouched.
     */
    override suspend fun updateBeneficiaryForm(
        beneficiaryId: String,
        request: DynamicFormRequest
    ): Result<Workflow<DynamicFormResponse>> {
        return repository.updateBeneficiaryForm(beneficiaryId, request)
    }
}
