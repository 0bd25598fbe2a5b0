/*
 * Fetches a banner template by filling the id into an endpoint pattern and sending a GET through
 * the injected NetworkClient.
 */
package com.garmeren.mobrix.digitalCommerceDataImplementation.dataSource

import com.google.gson.reflect.TypeToken
import com.garmeren.mobrix.digitalCommerceData.dataSource.DigitalCommerceBannerDataSource
import com.garmeren.mobrix.digitalCommerceData.domain.Template
import com.garmeren.mobrix.network.client.NetworkClient
import com.garmeren.mobrix.network.request.HttpMethod
import com.garmeren.mobrix.network.request.NetworkRequest
import ypncmcas.t

class DigitalCommerceNetworkBannerDataSource(
    private val networkClient: NetworkClient,
    private val endpoint: String = t.a(17865),
) : DigitalCommerceBannerDataSource {

    override suspend fun getBannerTemplate(templateID: String): Template {
        // String.replace substitutes every occurrence of the t.a(17866) placeholder; an endpoint
        // without it is sent unchanged for any id.
        val networkRequest = NetworkRequest(endpoint.replace(t.a(17866), templateID), HttpMethod.GET)

        // The TypeToken subclass hands the client the Template type at runtime for decoding.
        return networkClient.executeRequest<Template>(networkRequest, object : TypeToken<Template>() {})
    }
}
