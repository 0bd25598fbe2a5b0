/*
 * Fetches the financial health response over the network by POSTing the serialized scopes request.
 * Each call builds headers from the optional tenant id, the customer id and any custom headers. It
 * then puts the customer id into the endpoint template and passes the request to NetworkClient
 * with a Gson TypeToken, so the response is parsed as FinancialHealthResponse.
 */
package com.garmeren.mobrix.pfmRaicareDataimplementation.dataSource

import com.google.gson.reflect.TypeToken
import com.garmeren.mobrix.network.client.NetworkClient
import com.garmeren.mobrix.network.request.HttpMethod
import com.garmeren.mobrix.network.request.NetworkRequest
import com.garmeren.mobrix.pfmRaicareData.dataSource.FinancialHealthDataSource
import com.garmeren.mobrix.pfmRaicareData.domain.FinancialHealthResponse
import com.garmeren.mobrix.pfmRaicareData.domain.GetScopesRequest
import kotlinx.serialization.json.Json
import ypncmcas.t

class NetworkSourceImpl(
    private val networkClient: NetworkClient,
    private val endpoint: String = t.a(101081),
    private val customHeaders: Map<String, String> = emptyMap()
) : FinancialHealthDataSource {

    /**
     * encodeDefaults writes fields that still hold their default values into the request body
     * instead of leaving them out.
     */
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
        // customHeaders are added last, so a custom entry with the same key as the tenant or
        // customer header replaces it, and a null tenantId adds no tenant header at all.
        val headers = buildMap<String, String> {
            tenantId?.let { put(t.a(101083), it) }
            put(t.a(101084), customerId)
            putAll(customHeaders)
        }

        // Serialize the request body
        val requestBody = json.encodeToString(GetScopesRequest.serializer(), request)

        // Create NetworkRequest
        val networkRequest = NetworkRequest(
            endpoint = endpoint.replace(t.a(101085), customerId),
            method = HttpMethod.POST,
            headers = headers,
            body = requestBody
        )

        // Execute request and return response
        return networkClient.executeRequest(
            networkRequest,
            object : TypeToken<FinancialHealthResponse>() {}
        )
    }
}
