/*
 * Returns a FinancialHealthResponse decoded from the JSON text passed to the constructor. The
 * tenantId, customerId and request arguments are ignored, so every call yields the same content.
 */
package rs.seldedex.mBanking.mobrix.raicare.usecase

import com.garmeren.mobrix.pfmRaicareData.domain.FinancialHealthResponse
import com.garmeren.mobrix.pfmRaicareData.domain.GetScopesRequest
import com.garmeren.mobrix.pfmRaicareData.useCases.FinancialHealthUseCase
import kotlinx.serialization.json.Json

class MyFinancialHealthUseCase(val response: String) : FinancialHealthUseCase {
    override suspend fun getFinancialHealth(
        tenantId: String?, customerId: String, request: GetScopesRequest
    ): FinancialHealthResponse {
        val json = Json {
            ignoreUnknownKeys = true
            isLenient = true
            encodeDefaults = true
        }

        // Malformed text or missing required fields make this throw.
        return json.decodeFromString<FinancialHealthResponse>(response)
    }
}
