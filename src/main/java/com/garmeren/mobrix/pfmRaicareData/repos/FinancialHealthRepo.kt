/*
 * Contract for loading a customer's financial health for the requested scopes; tenantId may be
 * null, customerId may not.
 */
package com.garmeren.mobrix.pfmRaicareData.repos

import com.garmeren.mobrix.pfmRaicareData.domain.FinancialHealthResponse
import com.garmeren.mobrix.pfmRaicareData.domain.GetScopesRequest

import java.io.IOException

interface FinancialHealthRepo {
    @Throws(IOException::class)
    suspend fun getFinancialHealth(
        tenantId: String?,
        customerId: String,
        request: GetScopesRequest
    ): FinancialHealthResponse
}
