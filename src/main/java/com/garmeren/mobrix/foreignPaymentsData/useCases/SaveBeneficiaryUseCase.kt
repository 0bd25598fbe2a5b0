/*
 * Exposes saveBeneficiary alone: it takes a beneficiary id and one DynamicFormRequestItem, unlike
 * the update use case, which takes a whole DynamicFormRequest.
 */
package com.garmeren.mobrix.foreignPaymentsData.useCases

import com.garmeren.mobrix.foreignPaymentsData.domains.DynamicFormRequestItem
import com.garmeren.mobrix.foreignPaymentsData.domains.DynamicFormResponse
import com.garmeren.mobrix.foreignPaymentsData.domains.Workflow

interface SaveBeneficiaryUseCase {
    suspend fun saveBeneficiary(
        beneficiaryId: String,
        request: DynamicFormRequestItem
    ): Result<Workflow<DynamicFormResponse>>
}
