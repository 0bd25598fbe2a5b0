/*
 * Serves a financial health response from a bundled asset instead of the network, and ignores the
 * tenant, customer and request arguments. Each call opens the asset, reads all of it as text and
 * decodes it with a lenient Json instance.
 */
package com.garmeren.mobrix.pfmRaicareDataimplementation.dataSource

import android.content.Context
import com.garmeren.mobrix.pfmRaicareData.dataSource.FinancialHealthDataSource
import com.garmeren.mobrix.pfmRaicareData.domain.FinancialHealthResponse
import com.garmeren.mobrix.pfmRaicareData.domain.GetScopesRequest
import kotlinx.serialization.json.Json
import ypncmcas.t

private val FINANCIAL_DATA = t.a(101405)

class MockFinancialHealthDataSource(private val context: Context) : FinancialHealthDataSource {

    // Unknown keys are skipped, so extra fields in the asset do not fail decoding, and lenient
    // mode accepts relaxed JSON syntax.
    val json = Json {
        ignoreUnknownKeys = true
        isLenient = true
        encodeDefaults = true
    }

    override suspend fun getFinancialHealth(
        tenantId: String?,
        customerId: String,
        request: GetScopesRequest
    ): FinancialHealthResponse {
        // Load JSON from assets
        val inputStream = context.assets.open(FINANCIAL_DATA)
        // use closes the reader, and with it the asset stream, even if reading throws.
        val jsonString = inputStream.bufferedReader().use { it.readText() }

        // Deserialize into FinancialHealthResponse
        return json.decodeFromString<FinancialHealthResponse>(jsonString)
    }
}
