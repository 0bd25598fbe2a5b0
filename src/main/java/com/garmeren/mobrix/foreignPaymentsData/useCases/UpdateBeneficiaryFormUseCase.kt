/*
 * Exposes updateBeneficiaryForm alone: it takes a full DynamicFormRequest for a beneficiary id and
 * returns a Result-wrapped Workflow of DynamicFormResponse.
 */
package com.garmeren.mobrix.foreignPaymentsData.useCases

import com.garmeren.mobrix.foreignPaymentsData.domains.DynamicFormRequest
import com.garmeren.mobrix.foreignPaymentsData.domains.DynamicFormResponse
import com.garmeren.mobrix.foreignPaymentsData.domains.Workflow

interface UpdateBeneficiaryFormUseCase {
    suspend fun updateBeneficiaryForm(
        beneficiaryId: String,
        request: DynamicFormRequest
    ): Result<Workflow<DynamicFormResponse>>
}
