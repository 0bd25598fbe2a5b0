/*
 * Fetches the onboarding package list and records the user's chosen package by POSTing JSON bodies
 * to a web service. Each call builds a fresh network client, so no state is shared between calls
 * through this class. Both methods nest a filter object under one key of an outer object and send
 * it with one-minute timeouts. The fetch decodes the reply into PackageDataModified and returns
 * its items. The selection sends the current Helper.onboardingApplicationId with the code and
 * ignores the reply.
 */
package rs.seldedex.mBanking.mobrix.onboarding.network.PackageSelection

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.garmeren.mobrix.network.MobrixRetrofitExecutor
import com.garmeren.mobrix.network.NetworkClientImpl
import com.garmeren.mobrix.network.client.NetworkClient
import com.garmeren.mobrix.network.client.NetworkErrorMapperImpl
import com.garmeren.mobrix.network.client.OkHttpProvider
import com.garmeren.mobrix.network.client.TimeoutCustomizationInterceptor
import com.garmeren.mobrix.network.model.LogLevel
import com.garmeren.mobrix.network.model.NetworkConfig
import com.garmeren.mobrix.network.request.HttpMethod
import com.garmeren.mobrix.network.request.NetworkRequest
import com.garmeren.mobrix.network.request.NetworkTimeout
import com.garmeren.mobrix.onboardingData.dataSource.PackageSelectionDataSource
import com.garmeren.mobrix.onboardingData.domain.PackagesData
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import org.json.JSONObject
import rs.seldedex.mBanking.components.Retail.Offers.digital_commerce.HolosNetworkInterceptor
import rs.seldedex.mBanking.mobrix.onboarding.network.PackageSelection.model.PackageDataModified
import rs.seldedex.mBanking.util.Constants
import rs.seldedex.mBanking.util.Helper
import stringpool.StringLookup

class NetworkPackageSelectionImpl : PackageSelectionDataSource {
    override suspend fun packagesData(): List<PackagesData> {
        // The same requestId value fills two separate filter fields.
        val requestId = StringLookup.lookup(19618)
        // Any failure here is passed on to the caller as an IOException, the error its view model
        // catches, so a failed call is not mistaken for having no packages.
        return try {
            val vCardModel = JSONObject()
            val searchFilter = JSONObject()
            searchFilter.put(StringLookup.lookup(19620), StringLookup.lookup(19621))
            searchFilter.put(StringLookup.lookup(19622), requestId)
            searchFilter.put(StringLookup.lookup(19623), requestId)
            // Only the outer object is serialized into the request body, so the filter reaches the
            // server nested under this key.
            vCardModel.put(StringLookup.lookup(19624), searchFilter)

            // The endpoint is the shared service path plus a suffix for this request. Each timeout
            // is 60000 ms, which is one minute.
            val networkRequest = NetworkRequest(
                endpoint = Constants.WEB_SERVICE_PATH + StringLookup.lookup(19625),
                method = HttpMethod.POST,
                timeout = NetworkTimeout(
                    connectTimeoutInMs = 60000,
                    readTimeoutInMs = 60000,
                    writeTimeoutInMs = 60000
                ),
                body = vCardModel.toString()
            )
            // A new client is built for every call, so interceptors and connection setup are not
            // reused between calls.
            val networkClient = createNetworkClient()

            // The anonymous TypeToken subclass carries the response type into the client's
            // executeRequest call.
            val listType = object : TypeToken<PackageDataModified>() {}

            val packagesModel =
                networkClient.executeRequest<PackageDataModified>(networkRequest, listType)

            // If the server returns no items, the result is an empty list, not an error.
            packagesModel.items

        } catch (e: Throwable) {
            // Cancellation is rethrown unchanged so the coroutine stops normally instead of
            // reporting a network error.
            if (e is CancellationException) throw e
            // The original throwable is kept as the cause, so its details survive the wrapping.
            throw IOException(e)
        }
    }

    /**
     * Errors are passed on, so the caller learns when the server did not record the
     * selection.
     */
    override suspend fun selectPackageData(code: String) {
        try {
            val vCardModel = JSONObject()
            val searchFilter = JSONObject()
            searchFilter.put(StringLookup.lookup(19627), StringLookup.lookup(19628))
            // The selection is tied to whatever application id Helper holds at the moment of the
            // call.
            searchFilter.put(StringLookup.lookup(19629), Helper.onboardingApplicationId)
            searchFilter.put(StringLookup.lookup(19630), StringLookup.lookup(19631))
            // The code is sent exactly as given, and it is not checked here.
            searchFilter.put(StringLookup.lookup(19632), code)
            vCardModel.put(StringLookup.lookup(19633), searchFilter)

            val networkRequest = NetworkRequest(
                endpoint = Constants.WEB_SERVICE_PATH + StringLookup.lookup(19634),
                method = HttpMethod.POST,
                timeout = NetworkTimeout(
                    connectTimeoutInMs = 60000,
                    readTimeoutInMs = 60000,
                    writeTimeoutInMs = 60000
                ),
                body = vCardModel.toString()
            )
            val networkClient = createNetworkClient()

            // The response body is never read; only whether the call throws matters.
            val responseType = object : TypeToken<Any>() {}

            networkClient.executeRequest<Any>(networkRequest, responseType)

        } catch (e: Throwable) {
            // Failures are passed on to the caller as an IOException, which its view model catches.
            if (e is CancellationException) throw e
            throw IOException(e)
        }
    }

    /**
     * Logging is off and the host comes from a lookup. The two interceptors are handed to
     * OkHttpProvider in the listed order.
     */
    private fun createNetworkClient(): NetworkClient {
        val config = NetworkConfig(
            logLevel = LogLevel.NONE,
            hostUrl = StringLookup.lookup(19617),
        )
        // Combines the executor, an error mapper and a new Gson instance into the client that both
        // requests use.
        return NetworkClientImpl(
            MobrixRetrofitExecutor(
                OkHttpProvider(
                    config,
                    listOf(
                        HolosNetworkInterceptor(),
                        TimeoutCustomizationInterceptor(),
                    )
                ),
                config
            ),
            NetworkErrorMapperImpl(),
            Gson()
        )
    }
}
