/*
 * Exposes editing a beneficiary as a use case by passing the beneficiary id straight to the
 * injected ForeignPaymentsRepository.
 */
package com.garmeren.mobrix.foreignPaymentsDataimplementation.useCases

import com.garmeren.mobrix.foreignPaymentsData.domains.DynamicFormResponse
import com.garmeren.mobrix.foreignPaymentsData.domains.Workflow
import com.garmeren.mobrix.foreignPaymentsData.repos.ForeignPaymentsRepository
import com.garmeren.mobrix.foreignPaymentsData.useCases.EditBeneficiaryUseCase

class EditBeneficiaryUseCaseImpl(
    private val repository: ForeignPaymentsRepository
) : EditBeneficiaryUseCase {
    /**
     * Adds no validation or error handling, and whatever Result the repository returns reaches the
     * caller unchanged.
     */
    override suspend fun editBeneficiary(
        beneficiaryId: String,
    ): Result<Workflow<DynamicFormResponse>> {
            return repository.editBeneficiary(beneficiaryId)
        }
    }
