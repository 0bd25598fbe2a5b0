/*
 * Fetches the campaign list with a single GET request to one endpoint through the injected
 * NetworkClient, passing a type token so the response is read as a list of Campaign.
 */
package com.garmeren.mobrix.digitalCommerceDataImplementation.dataSource

import com.google.gson.reflect.TypeToken
import com.garmeren.mobrix.digitalCommerceData.dataSource.DigitalCommerceCampaignDataSource
import com.garmeren.mobrix.digitalCommerceData.domain.Campaign
import com.garmeren.mobrix.network.client.NetworkClient
import com.garmeren.mobrix.network.request.HttpMethod
import com.garmeren.mobrix.network.request.NetworkRequest

import StringLookup.StringDecoder

internal class DigitalCommerceNetworkCampaignsDataSource(
    private val networkClient: NetworkClient,
    private val endpoint: String = StringDecoder.decode(78734)
) : DigitalCommerceCampaignDataSource {
    override suspend fun getCampaigns(): List<Campaign> {
        val request = NetworkRequest(
            endpoint,
            HttpMethod.GET
        )

        // The anonymous TypeToken subclass keeps the List<Campaign> type argument at runtime,
        // which erasure would otherwise drop.
        return networkClient.executeRequest(request, object : TypeToken<List<Campaign>>() {})
    }

}
