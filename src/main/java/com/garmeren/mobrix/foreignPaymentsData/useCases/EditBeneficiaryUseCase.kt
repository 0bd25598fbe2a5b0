/*
 * Exposes editBeneficiary alone, returning a Result that wraps a Workflow holding a
 * DynamicFormResponse for the given beneficiary id.
 */
package com.garmeren.mobrix.foreignPaymentsData.useCases

import com.garmeren.mobrix.foreignPaymentsData.domains.DynamicFormResponse
import com.garmeren.mobrix.foreignPaymentsData.domains.Workflow

interface EditBeneficiaryUseCase {
    suspend fun editBeneficiary(
        beneficiaryId: String,
    ): Result<Workflow<DynamicFormResponse>>
}
