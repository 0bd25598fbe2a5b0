/*
 * Fetches the campaign list by posting a JSON body to the digital-commerce web service. The body
 * holds the optional campaign ID and the current app language. The list is then unwrapped from the
 * CampaignsResponse returned by the network client.
 */
package rs.seldedex.mBanking.components.Retail.Dashboard.DashboardDigitalCommerce

import com.google.gson.reflect.TypeToken
import com.garmeren.mobrix.digitalCommerceData.dataSource.DigitalCommerceCampaignDataSource
import com.garmeren.mobrix.digitalCommerceData.domain.Campaign
import com.garmeren.mobrix.digitalCommerceData.domain.CampaignsResponse
import com.garmeren.mobrix.network.client.NetworkClient
import com.garmeren.mobrix.network.request.HttpMethod
import com.garmeren.mobrix.network.request.NetworkRequest

import org.json.JSONObject

import rs.seldedex.mBanking.util.Constants
import rs.seldedex.mBanking.util.Helper

import ypncmcas.t

class DigitalCommerceAPICampaignsDataSource(
    private val networkClient: NetworkClient,
    private val campaignId: String?
) : DigitalCommerceCampaignDataSource {
    companion object {
        init {
            t.a(DigitalCommerceAPICampaignsDataSource::class.java, 2872)
        }
    }

    override suspend fun getCampaigns(

    ): List<Campaign> {
        val reqJSON = JSONObject()
        try {
            // With org.json, putting a null value removes the key. For example, a widget created
            // with campaignId = null sends a body that holds only the language field.
            reqJSON.put(t.a(4474), campaignId)
            reqJSON.put(t.a(4475), Helper.getCurrentLanguage(Helper.digitalCommerceContext))
        } catch (e: Exception) {
        }

        // The response is deserialized as a CampaignsResponse wrapper, and only its campaigns list
        // is returned. Errors from executeRequest are not caught here.
        return networkClient.executeRequest(
            NetworkRequest(
                endpoint = Constants.WEB_SERVICE_PATH + t.a(4476),
                method = HttpMethod.POST,
                body = reqJSON.toString(),
            ),
            typeToken = object : TypeToken<CampaignsResponse>() {}
        ).campaigns
    }
}
