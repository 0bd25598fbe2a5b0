/*
 * Repository that forwards each financial health request unchanged to the injected data source.
 * Swapping the asset-backed source for the network source changes where the data comes from
 * without touching callers.
 */
package com.garmeren.mobrix.pfmRaicareDataimplementation.repos

import com.garmeren.mobrix.pfmRaicareData.dataSource.FinancialHealthDataSource
import com.garmeren.mobrix.pfmRaicareData.domain.FinancialHealthResponse
import com.garmeren.mobrix.pfmRaicareData.domain.GetScopesRequest
import com.garmeren.mobrix.pfmRaicareData.repos.FinancialHealthRepo

class FinancialHealthRepoImpl(
    private val financialHealthDataSource: FinancialHealthDataSource
) : FinancialHealthRepo {
    override suspend fun getFinancialHealth(
        tenantId: String?,
        customerId: String,
        request: GetScopesRequest
    ): FinancialHealthResponse {
        // Exceptions thrown by the data source reach the caller unchanged.
        return financialHealthDataSource.getFinancialHealth(tenantId, customerId, request)
    }
}
