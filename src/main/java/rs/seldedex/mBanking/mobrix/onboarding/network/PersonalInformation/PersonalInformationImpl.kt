/*
 * Creates an onboarding application by building a nested JSON body from personal information and
 * sending it as a POST through a newly built network client. On success it stores the returned
 * application id in shared state on Helper. createApplication calls createNetworkClient each time,
 * so no client object is kept between calls. Any failure, whether from building the body, the
 * request or parsing, yields a fixed fallback ApplicationResponse instead of an exception. Callers
 * must therefore inspect the response to detect failure.
 */
package rs.seldedex.mBanking.mobrix.onboarding.network.PersonalInformation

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
import com.garmeren.mobrix.onboardingData.dataSource.PersonalInformationDataSource
import com.garmeren.mobrix.onboardingData.domain.ApplicationResponse
import com.garmeren.mobrix.onboardingData.domain.PersonalInformationData

import org.json.JSONObject

import rs.seldedex.mBanking.components.Retail.Offers.digital_commerce.HolosNetworkInterceptor
import rs.seldedex.mBanking.util.Constants
import rs.seldedex.mBanking.util.Helper

import StringLookup.StringLookup

class PersonalInformationImpl : PersonalInformationDataSource {
    override suspend fun createApplication(bodyRequest: PersonalInformationData): ApplicationResponse {
        try {
            // The five personal fields go into an inner object, which is then nested under a
            // single key of the outer body.
            val body = JSONObject()
            val jsonObj = JSONObject()
            jsonObj.put(StringLookup.lookup(50096), bodyRequest.firstName)
            jsonObj.put(StringLookup.lookup(50097), bodyRequest.lastName)
            jsonObj.put(StringLookup.lookup(50098), bodyRequest.personalNumber)
            jsonObj.put(StringLookup.lookup(50099), bodyRequest.phoneNumber)
            jsonObj.put(StringLookup.lookup(50100), bodyRequest.email)
            body.put(StringLookup.lookup(50101), jsonObj)
            // Connect, read and write are each given 60000 ms, so each phase may take up to one
            // minute.
            val request = NetworkRequest(
                endpoint = Constants.WEB_SERVICE_PATH + StringLookup.lookup(50102),
                method = HttpMethod.POST,
                body = body.toString(),
                timeout = NetworkTimeout(
                    connectTimeoutInMs = 60000,
                    readTimeoutInMs = 60000,
                    writeTimeoutInMs = 60000
                )
            )
            val networkClient = createNetworkClient()
            // The anonymous TypeToken subclass keeps the generic type at runtime, so Gson can
            // build an ApplicationResponse from the reply.
            val typeToken = object : TypeToken<ApplicationResponse>() {}
            val networkResponse: ApplicationResponse = networkClient.executeRequest(
                request = request,
                typeToken = typeToken
            )
            // Set only after a successful response, so a failed call leaves any earlier id in
            // Helper unchanged.
            Helper.onboardingApplicationId = networkResponse.applicationId
            return networkResponse
        } catch (e: Throwable) {
            // Fallback response when the request fails
            return ApplicationResponse(StringLookup.lookup(50103))
        }
    }


    /**
     * Builds a client with logging off and trust-all certificates disabled, using the host from
     * the lookup and two interceptors on the OkHttp provider.
     */
    private fun createNetworkClient(): NetworkClient {
        val networkConfig = NetworkConfig(
            logLevel = LogLevel.NONE,
            hostUrl = StringLookup.lookup(50094),
            isTrustAllCertificates = false
        )

        val provider = OkHttpProvider(
            networkConfig = networkConfig,
            interceptors = listOf(
                HolosNetworkInterceptor(),
                TimeoutCustomizationInterceptor()),

        )

        // The executor gets both the provider and the same config, so host and logging settings
        // match.
        val executor = MobrixRetrofitExecutor(
            okHttpProvider = provider, networkConfig
        )

        val gson = Gson()

        val errorMapper = NetworkErrorMapperImpl()

        // Gson and the error mapper are created per client, like the rest of the stack.
        return NetworkClientImpl(
            executor = executor,
            networkErrorMapper = errorMapper,
            gson = gson
        )
    }


}
