/*
 * Sends parts of an onboarding application to web service endpoints and returns each reply as a
 * PatchApplicationResponse. Each working patch method builds an inner JSON payload and nests it
 * under one key of an outer object. It wraps that in a POST NetworkRequest with 60-second connect,
 * read and write timeouts, builds a fresh network client, and lets the client parse the reply. The
 * application id in every body is read from the shared Helper.onboardingApplicationId, so that
 * value must be set before any of these calls. Residency data passes its birth date through
 * convertDate before it is sent.
 */
package rs.seldedex.mBanking.mobrix.onboarding.network.FactaConfirmation

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.garmeren.mobrix.network.MobrixRetrofitExecutor
import com.garmeren.mobrix.network.NetworkClientImpl
import com.garmeren.mobrix.network.client.NetworkClient
import com.garmeren.mobrix.network.client.NetworkErrorMapperImpl
import com.garmeren.mobrix.network.client.NetworkErrorMapperInterface
import com.garmeren.mobrix.network.client.OkHttpProvider
import com.garmeren.mobrix.network.client.TimeoutCustomizationInterceptor
import com.garmeren.mobrix.network.model.LogLevel
import com.garmeren.mobrix.network.model.NetworkConfig
import com.garmeren.mobrix.network.request.HttpMethod
import com.garmeren.mobrix.network.request.NetworkRequest
import com.garmeren.mobrix.network.request.NetworkTimeout
import com.garmeren.mobrix.onboardingData.dataSource.ApplicationDataSource
import com.garmeren.mobrix.onboardingData.domain.AccountPurposesData
import com.garmeren.mobrix.onboardingData.domain.FACTAConfirmationData
import com.garmeren.mobrix.onboardingData.domain.OriginOfFundsData
import com.garmeren.mobrix.onboardingData.domain.PatchApplicationResponse
import com.garmeren.mobrix.onboardingData.domain.PersonalData
import com.garmeren.mobrix.onboardingData.domain.PersonalDocumentsData
import com.garmeren.mobrix.onboardingData.domain.ResidencyBodyRequestData
import com.garmeren.mobrix.onboardingData.domain.ResidentialAddressData

import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException

import kotlin.NotImplementedError

import org.json.JSONObject

import rs.seldedex.mBanking.components.Retail.Offers.digital_commerce.HolosNetworkInterceptor
import rs.seldedex.mBanking.util.Constants
import rs.seldedex.mBanking.util.Helper

import ypncmcas.t

class NetworkApplicationDataSourceImpl : ApplicationDataSource {

    /**
     * Builds the full client stack on each call, with no caching, so every request pays this
     * construction cost. The stack is a config with logging set to NONE, an OkHttp provider
     * carrying the two interceptors, a Retrofit executor, and a Gson-based client with an error
     * mapper.
     */
    private fun createNetworkClient(): NetworkClient {
        val networkConfig = NetworkConfig(LogLevel.NONE, t.a(95803), emptyList(), emptyList(), false, true)

        val okHttpProvider = OkHttpProvider(
            networkConfig,
            listOf(HolosNetworkInterceptor(), TimeoutCustomizationInterceptor())
        )

        val gson = Gson()
        val errorMapper: NetworkErrorMapperInterface = NetworkErrorMapperImpl()
        // The executor gets the same networkConfig object as the OkHttp provider, so both read one
        // set of settings.
        val retrofitExecutor = MobrixRetrofitExecutor(okHttpProvider, networkConfig)
        val networkClient: NetworkClient =
            NetworkClientImpl(retrofitExecutor, errorMapper, gson)

        return networkClient
    }

    override suspend fun patchPersonalData(
        applicationId: String,
        request: PersonalData
    ): PatchApplicationResponse {

        // A Throwable from building, sending or parsing reaches the caller, so a failed request is
        // not taken for a saved one.
        return run {
            // The outer object holds only the payload under one key (put below), and its string
            // form is the whole request body.
            val jsonBody = JSONObject().apply {

                val payLoad = JSONObject().apply {
                    put(t.a(95822), t.a(95823))
                    put(t.a(95824), Helper.onboardingApplicationId)
                    // With org.json, putting a null value removes the mapping, so this key never
                    // appears in the serialized payload.
                    put(t.a(95825), null)
                    put(t.a(95826), request.maritalStatusCode)
                    put(t.a(95827), request.employmentStatusCode)
                    put(t.a(95828), request.employmentPositionCode)
                    put(t.a(95829), t.a(95830))
                }

                put(t.a(95831), payLoad)
            }

            // Prepare request
            val networkRequest = NetworkRequest(
                endpoint = Constants.WEB_SERVICE_PATH + t.a(95832),
                method = HttpMethod.POST,
                body = jsonBody.toString(),
                timeout = NetworkTimeout(
                    connectTimeoutInMs = 60000, readTimeoutInMs = 60000, writeTimeoutInMs = 60000
                )
            )

            val networkClient = createNetworkClient()
            // The anonymous TypeToken subclass keeps the generic type at runtime so Gson can
            // deserialize into PatchApplicationResponse.
            val type = object : TypeToken<PatchApplicationResponse>() {}
            // As the last expression of run, this parsed response is what the method returns.
            networkClient.executeRequest<PatchApplicationResponse>(networkRequest, type)
        }
    }

    /**
     * Follows the same build, post and parse steps as patchPersonalData, but the payload carries
     * the four boolean flags from FACTAConfirmationData.
     */
    override suspend fun patchFACTAConfirmationData(
        applicationId: String,
        request: FACTAConfirmationData
    ): PatchApplicationResponse {
        return run {
            val jsonBody = JSONObject().apply {

                val payLoad = JSONObject().apply {
                    put(t.a(95810), t.a(95811))
                    put(t.a(95812), Helper.onboardingApplicationId)
                    put(t.a(95813), null)
                    put(t.a(95814), request.isKosovoCitizen)
                    put(t.a(95815), request.isFACTA)
                    put(t.a(95816), request.isPEP)
                    put(t.a(95817), request.isAdult)
                }

                put(t.a(95818), payLoad)
            }

            // Prepare request
            val networkRequest = NetworkRequest(
                endpoint = Constants.WEB_SERVICE_PATH + t.a(95819),
                method = HttpMethod.POST,
                body = jsonBody.toString(),
                timeout = NetworkTimeout(
                    connectTimeoutInMs = 60000, readTimeoutInMs = 60000, writeTimeoutInMs = 60000
                )
            )

            val networkClient = createNetworkClient()
            val type = object : TypeToken<PatchApplicationResponse>() {}
            networkClient.executeRequest<PatchApplicationResponse>(networkRequest, type)
        }
    }

    override suspend fun patchDocuments(
        applicationId: String,
        request: PersonalDocumentsData
    ): PatchApplicationResponse {
        throw NotImplementedError(t.a(95808))
    }

    override suspend fun patchResidentialAddress(
        applicationId: String,
        request: ResidentialAddressData
    ): PatchApplicationResponse {
        throw NotImplementedError(t.a(95845))
    }

    override suspend fun patchAccountPurposes(
        applicationId: String,
        request: AccountPurposesData
    ): PatchApplicationResponse {
        throw NotImplementedError(t.a(95807))
    }

    override suspend fun patchOriginOfFunds(
        applicationId: String,
        request: OriginOfFundsData
    ): PatchApplicationResponse {
        throw NotImplementedError(t.a(95820))
    }

    override suspend fun patchResidencyData(
        applicationId: String, data: ResidencyBodyRequestData
    ): PatchApplicationResponse {

        // Follows the same steps as the other patch methods, but here the payload holds birth,
        // residency and language codes.
        return run {
            val jsonBody = JSONObject().apply {

                val payLoad = JSONObject().apply {
                    put(t.a(95834), t.a(95835))
                    put(t.a(95836), Helper.onboardingApplicationId)
                    put(t.a(95837), null)
                    // If the birth date does not match convertDate's input pattern, the raw string
                    // is sent unchanged instead of failing the request.
                    put(t.a(95838), convertDate(data.birthDay))
                    put(t.a(95839), data.birthCountryCode)
                    put(t.a(95840), data.residencyCityCode)
                    put(t.a(95841), data.residencyStateCode)
                    put(t.a(95842), data.languageCode)
                }

                put(t.a(95843), payLoad)
            }

            // Prepare request
            val networkRequest = NetworkRequest(
                endpoint = Constants.WEB_SERVICE_PATH + t.a(95844),
                method = HttpMethod.POST,
                body = jsonBody.toString(),
                timeout = NetworkTimeout(
                    connectTimeoutInMs = 60000, readTimeoutInMs = 60000, writeTimeoutInMs = 60000
                )
            )

            val networkClient = createNetworkClient()
            val type = object : TypeToken<PatchApplicationResponse>() {}
            networkClient.executeRequest<PatchApplicationResponse>(networkRequest, type)
        }
    }

    /**
     * Reformats a date string by parsing it with one pattern, pinning it to UTC midnight and
     * printing it with a second pattern. For example, a string that parses to 2000-03-05 becomes
     * the instant 2000-03-05T00:00Z, which is then formatted. Only parse failures are caught; an
     * invalid pattern in ofPattern would still throw to the caller.
     */
    fun convertDate(input: String): String {
        return try {
            val inputFormatter = DateTimeFormatter.ofPattern(t.a(95805))
            val outputFormatter = DateTimeFormatter.ofPattern(t.a(95806))

            val date = LocalDate.parse(input, inputFormatter)
            // Using UTC here and in the formatter below keeps the device time zone out of the
            // calculation, so the printed day is the same as the parsed day.
            val instant =
                date.atStartOfDay().toInstant(ZoneOffset.UTC) // Assuming UTC midnight start

            // An Instant has no calendar fields of its own, so the formatter needs a zone to
            // resolve them; without withZone, formatting would throw.
            outputFormatter.withZone(ZoneOffset.UTC).format(instant)
        } catch (e: DateTimeParseException) {
            // On a DateTimeParseException the input comes back as is, so callers cannot tell a
            // converted date from an unconverted one.
            input
        }
    }
}
