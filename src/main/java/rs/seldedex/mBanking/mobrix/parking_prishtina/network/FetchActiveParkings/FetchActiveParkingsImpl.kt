/*
 * Fetches the list of active parkings by POSTing a JSON body that carries the current local time
 * to a web-service endpoint. Gson then parses the reply into PrishtinaParkingData items. Each call
 * builds a fresh network client with its own OkHttp stack, so no connection state carries over
 * between calls. The repository and use-case layers pass the result of activeParkingData on
 * unchanged.
 */
package rs.seldedex.mBanking.mobrix.parking_prishtina.network.FetchActiveParkings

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
import com.garmeren.mobrix.parkingPrishtinaData.dataSource.PrishtinaParkingDataSource
import com.garmeren.mobrix.parkingPrishtinaData.domain.PrishtinaParkingData

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

import org.json.JSONObject

import rs.seldedex.mBanking.components.Retail.Offers.digital_commerce.HolosNetworkInterceptor
import rs.seldedex.mBanking.util.Constants

import StringLookup.StringLookup

class FetchActiveParkingsImpl : PrishtinaParkingDataSource {

    // Any failure while building or executing the request yields an empty list.
    override suspend fun activeParkingData(): List<PrishtinaParkingData> {
        // A failed request and an empty reply both end as an empty list, so callers cannot tell
        // them apart.
        return runCatching {
            val body = JSONObject().apply {
                put(StringLookup.lookup(63140), JSONObject().apply {
                    // The timestamp comes from the device clock at the moment of the call,
                    // formatted with a looked-up pattern, and sits inside a nested object.
                    put(StringLookup.lookup(63139), LocalDateTime.now()
                        .format(DateTimeFormatter.ofPattern(StringLookup.lookup(63138))))
                })
            }
            val requestGetAllAviableParkingNumbers = NetworkRequest(
                endpoint = Constants.WEB_SERVICE_PATH + StringLookup.lookup(63141),
                method = HttpMethod.POST,
                body = body.toString(),
                timeout = NetworkTimeout(60000, 60000, 60000)
            )

            // The anonymous TypeToken subclass keeps the List element type at runtime, so Gson
            // builds PrishtinaParkingData items rather than untyped maps.
            val typeToken = object : TypeToken<List<PrishtinaParkingData>>() {}
            createNetworkClient().executeRequest(requestGetAllAviableParkingNumbers, typeToken)
        }.getOrDefault(listOf())
    }

    private fun createNetworkClient(): NetworkClient {
        val networkConfig = NetworkConfig(
            LogLevel.NONE,
            StringLookup.lookup(63136),
            emptyList(),
            emptyList(),
            false,
            true
        )

        // Both interceptors are handed to the OkHttp provider in this order.
        val okHttpProvider = OkHttpProvider(
            networkConfig,
            listOf(
                HolosNetworkInterceptor(),
                TimeoutCustomizationInterceptor()
            )
        )

        return NetworkClientImpl(
            MobrixRetrofitExecutor(okHttpProvider, networkConfig),
            NetworkErrorMapperImpl(),
            Gson()
        )
    }
}
