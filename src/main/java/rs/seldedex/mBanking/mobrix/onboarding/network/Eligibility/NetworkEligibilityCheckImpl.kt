/*
 * Asks the server whether an onboarding application is eligible by POSTing a JSON body that
 * carries the application id, then returns the response parsed as EligibilityData.
 * checkEligibility builds the body and the request, gets a client from createNetworkClient and
 * executes the request through it. A new client is built on every call, so no OkHttpProvider, Gson
 * instance or configuration is shared between checks.
 */
package rs.seldedex.mBanking.mobrix.onboarding.network.Eligibility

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
import com.garmeren.mobrix.onboardingData.dataSource.EligibilityCheckDataSource
import com.garmeren.mobrix.onboardingData.domain.EligibilityData

import okhttp3.Interceptor

import org.json.JSONObject

import rs.seldedex.mBanking.components.Retail.Offers.digital_commerce.HolosNetworkInterceptor
import rs.seldedex.mBanking.util.Constants

import ypncmcas.t

class NetworkEligibilityCheckImpl : EligibilityCheckDataSource {
    override suspend fun checkEligibility(applicationId: String): EligibilityData {
        val languageCode = t.a(8577)
        // A failure in building, sending or parsing reaches the caller as an exception, so it is
        // not reported as not eligible.
        return run {
            // One nested object holds a fixed value, the application id and the language code.
            val requestBody = JSONObject().apply {
                put(t.a(8583), JSONObject().apply {
                    put(t.a(8579), t.a(8580))
                    put(t.a(8581), applicationId)
                    put(t.a(8582), languageCode)
                })
            }

            // The path joins Constants.WEB_SERVICE_PATH and the t.a(8584) value with no separator,
            // so any slash must come from one of them. Each timeout is 60000 ms, which is 60
            // seconds for the connect, read and write phases.
            val networkRequest = NetworkRequest(
                endpoint = Constants.WEB_SERVICE_PATH + t.a(8584),
                method = HttpMethod.POST,
                body = requestBody.toString(),
                timeout = NetworkTimeout(
                    connectTimeoutInMs = 60000,
                    readTimeoutInMs = 60000,
                    writeTimeoutInMs = 60000
                )
            )

            val networkClient = createNetworkClient()

            // The anonymous TypeToken subclass keeps the generic type at runtime, so the response
            // is parsed as EligibilityData. This value is the result of run and therefore of
            // checkEligibility.
            networkClient.executeRequest(networkRequest, object : TypeToken<EligibilityData>() {})
        }
    }

    private fun createNetworkClient(): NetworkClient {
        // The same NetworkConfig instance is passed to both the OkHttpProvider and the executor,
        // so both get the same host, log level and certificate setting.
        val networkConfig = NetworkConfig(
            logLevel = LogLevel.NONE,
            hostUrl = t.a(8576),

            isTrustAllCertificates = false,
        )

        val okHttpProvider = OkHttpProvider(
            networkConfig = networkConfig,
            interceptors = listOf<Interceptor>(HolosNetworkInterceptor(), TimeoutCustomizationInterceptor())
        )

        return NetworkClientImpl(
            executor = MobrixRetrofitExecutor(
                okHttpProvider = okHttpProvider,
                networkConfig = networkConfig
            ),
            gson = Gson(),
            networkErrorMapper = NetworkErrorMapperImpl()
        )
    }
}
