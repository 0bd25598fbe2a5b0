/*
 * Fetches one banner template by posting a JSON body to the digital-commerce web service. The body
 * holds the template ID and the current app language. The response is returned as a Template.
 */
package rs.seldedex.mBanking.components.Retail.Dashboard.DashboardDigitalCommerce

import com.google.gson.reflect.TypeToken
import com.garmeren.mobrix.digitalCommerceData.dataSource.DigitalCommerceBannerDataSource
import com.garmeren.mobrix.digitalCommerceData.domain.Template
import com.garmeren.mobrix.network.client.NetworkClient
import com.garmeren.mobrix.network.request.HttpMethod
import com.garmeren.mobrix.network.request.NetworkRequest

import org.json.JSONObject

import rs.seldedex.mBanking.util.Constants
import rs.seldedex.mBanking.util.Helper

import ypncmcas.t

class DigitalCommerceAPIBannerDataSource(
    private val networkClient: NetworkClient
) : DigitalCommerceBannerDataSource {
    companion object {
        init {
            t.a(DigitalCommerceAPIBannerDataSource::class.java, 2605)
        }
    }

    override suspend fun getBannerTemplate(
        templateID: String
    ): Template {
        val reqJSON = JSONObject()
        // Errors while building the body are swallowed, so the request is still sent with whatever
        // fields were added before the failure.
        try {
            reqJSON.put(t.a(21687), templateID)
            reqJSON.put(t.a(21688), Helper.getCurrentLanguage(Helper.digitalCommerceContext))
        } catch (e: Exception) {
        }

        // Nothing here catches what executeRequest throws, so any failure from the client reaches
        // the caller of getBannerTemplate.
        return networkClient.executeRequest(
            NetworkRequest(
                endpoint = Constants.WEB_SERVICE_PATH + t.a(21689),
                method = HttpMethod.POST,
                body = reqJSON.toString(),
            ),
            typeToken = object : TypeToken<Template>() {}
        )
    }
}
