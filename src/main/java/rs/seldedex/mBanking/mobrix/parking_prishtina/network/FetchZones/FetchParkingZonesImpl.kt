/*
 * Loads the list of parking zones over the network: parkingZoneData posts an empty JSON object to
 * a fixed endpoint through a freshly built client, and Gson turns the reply into ParkingZoneData
 * items. Every failure, from building the client to parsing the reply, ends as an empty list.
 */
package rs.seldedex.mBanking.mobrix.parking_prishtina.network.FetchZones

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
import com.garmeren.mobrix.parkingPrishtinaData.dataSource.ParkingZoneDataSource
import com.garmeren.mobrix.parkingPrishtinaData.domain.ParkingZoneData

import okhttp3.Interceptor

import org.json.JSONObject

import rs.seldedex.mBanking.components.Retail.Offers.digital_commerce.HolosNetworkInterceptor
import rs.seldedex.mBanking.util.Constants

import ypncmcas.t

class FetchParkingZonesImpl: ParkingZoneDataSource{
    override suspend fun parkingZoneData(): List<ParkingZoneData> {
        // Any Throwable inside the block returns an empty list, so a caller cannot tell a failed
        // request from a server that sent no zones.
        return try {
            // An empty JSONObject serializes to "{}", so the POST carries an empty object rather
            // than no body.
            val body = JSONObject()

            val networkRequest = NetworkRequest(
                endpoint = Constants.WEB_SERVICE_PATH + t.a(86892),
                method = HttpMethod.POST,
                body = body.toString(),
                timeout = NetworkTimeout(
                    connectTimeoutInMs = 60000,
                    readTimeoutInMs = 60000,
                    writeTimeoutInMs = 60000
                )
            )
            // A new client with its own OkHttp stack is built on every call; nothing is kept
            // between calls.
            val networkClient = createNetworkClient()
            // The anonymous TypeToken subclass keeps the full List<ParkingZoneData> type, which
            // Gson needs to build a list of that element type despite type erasure.
            val result = networkClient.executeRequest( networkRequest, object : TypeToken<List<ParkingZoneData>>() {})
            result

        }catch (e: Throwable){
            emptyList()
        }
    }
    private fun createNetworkClient(): NetworkClient {
        val config = NetworkConfig(logLevel = LogLevel.NONE, hostUrl = t.a(86890))

        // The interceptors are handed over in list order, HolosNetworkInterceptor first and then
        // TimeoutCustomizationInterceptor.
        val okHttpProvider = OkHttpProvider(
            config,
            interceptors = listOf<Interceptor>(HolosNetworkInterceptor(), TimeoutCustomizationInterceptor())
        )

        // The provider and the executor get the same config, so both see the same host and log
        // level.
        return NetworkClientImpl(
            MobrixRetrofitExecutor(okHttpProvider = okHttpProvider, networkConfig = config),
            NetworkErrorMapperImpl(),
            Gson()
        )
    }
}
