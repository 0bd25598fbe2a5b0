/*
 * Contract for loading a customer's financial health for a scopes request; suspends while loading.
 */
package com.garmeren.mobrix.pfmRaicareData.dataSource

import com.garmeren.mobrix.pfmRaicareData.domain.FinancialHealthResponse
import com.garmeren.mobrix.pfmRaicareData.domain.GetScopesRequest
import java.io.IOException

interface FinancialHealthDataSource {
    /**
     * Declares IOException for Java callers, since Kotlin does not check exceptions.
     */
    @Throws(IOException::class)
    suspend fun getFinancialHealth(
        tenantId: String?,
        customerId: String,
        request: GetScopesRequest
    ): FinancialHealthResponse
}
