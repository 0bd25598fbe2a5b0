/*
 * Use-case contract with the same signature as the repository method: nullable tenantId, required
 * customerId and a scopes request.
 */
package com.garmeren.mobrix.pfmRaicareData.useCases

import com.garmeren.mobrix.pfmRaicareData.domain.FinancialHealthResponse
import com.garmeren.mobrix.pfmRaicareData.domain.GetScopesRequest

import java.io.IOException

interface FinancialHealthUseCase {
    @Throws(IOException::class)
    suspend fun getFinancialHealth(
        tenantId: String?,
        customerId: String,
        request: GetScopesRequest
    ): FinancialHealthResponse
}
