/*
 * Use case that passes the tenant, customer and request straight to the financial health
 * repository and returns its response. It adds no validation, mapping or error handling of its
 * own.
 */
package com.garmeren.mobrix.pfmRaicareDataimplementation.useCases

import com.garmeren.mobrix.pfmRaicareData.domain.FinancialHealthResponse
import com.garmeren.mobrix.pfmRaicareData.domain.GetScopesRequest
import com.garmeren.mobrix.pfmRaicareData.repos.FinancialHealthRepo
import com.garmeren.mobrix.pfmRaicareData.useCases.FinancialHealthUseCase

class FinancialHealthUseCaseImpl(
    private val financialHealthRepo: FinancialHealthRepo
) : FinancialHealthUseCase {

    override suspend fun getFinancialHealth(
        tenantId: String?,
        customerId: String,
        request: GetScopesRequest
    ): FinancialHealthResponse {
        // A null tenantId is passed through as is.
        return financialHealthRepo.getFinancialHealth(tenantId, customerId, request)
    }
    
}
