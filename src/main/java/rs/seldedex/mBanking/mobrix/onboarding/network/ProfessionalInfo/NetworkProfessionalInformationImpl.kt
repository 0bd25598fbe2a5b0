/*
 * Fetches three lists (martial statuses, employment statuses and profession types) by sending a
 * small JSON body as a POST to a path under Constants.WEB_SERVICE_PATH and returning the items of
 * the parsed reply. The three methods follow the same path. Each looks up an id string, puts it
 * twice into an inner object with one fixed pair, and wraps that object under one outer key. It
 * then builds the request and runs it through a client from createNetworkClient. No state is
 * shared, so the calls need no particular order.
 */
package rs.seldedex.mBanking.mobrix.onboarding.network.ProfessionalInfo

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
import com.garmeren.mobrix.onboardingData.dataSource.ProfessionalInformationDataSource
import com.garmeren.mobrix.onboardingData.domain.ProfessionalInformationData
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import okhttp3.Interceptor
import org.json.JSONObject
import rs.seldedex.mBanking.components.Retail.Offers.digital_commerce.HolosNetworkInterceptor
import rs.seldedex.mBanking.mobrix.onboarding.network.ProfessionalInfo.model.ProfessionalInformationDataModified
import rs.seldedex.mBanking.util.Constants
import strings.StringLookup

/**
 * Each fetch builds a new client per call and passes every failure on as an IOException, the error
 * its view model catches, so a failed request is not taken for an answer with no items.
 */
class NetworkProfessionalInformationImpl : ProfessionalInformationDataSource {
    override suspend fun martialStatusesData(): List<ProfessionalInformationData> {
        // The id is read before the try block, so a failure in this lookup is thrown as it is
        // rather than wrapped.
        val id:String = StringLookup.get(40904)
        return try {
            // The body is one outer key holding an object of three entries, and two of those
            // entries carry the same id value.
            var jsonObject = JSONObject()
            val ref = JSONObject()
            ref.put(StringLookup.get(40906), StringLookup.get(40907))
            ref.put(StringLookup.get(40908),id)
            ref.put(StringLookup.get(40909),id)
            jsonObject.put(StringLookup.get(40910), ref)
            // The endpoint is plain concatenation, so any separator between the base path and the
            // looked-up suffix must come from one of the two strings.
            val request = NetworkRequest(
                endpoint= Constants.WEB_SERVICE_PATH + StringLookup.get(40911),
                method= HttpMethod.POST,
                body = jsonObject.toString(),
                timeout = NetworkTimeout(60000, 60000, 60000)
            )
            // This runs inside try, so a failure while building the client is wrapped like a
            // request failure.
            val networkClient = createNetworkClient()
            // The anonymous TypeToken subclass keeps the generic type at runtime so that Gson can
            // parse the reply into ProfessionalInformationDataModified.
            val type = object : TypeToken<ProfessionalInformationDataModified>() {}
            // Only the items of the reply are returned, and every other field of the parsed object
            // is dropped.
            networkClient.executeRequest(request, type).items
        } catch (e: Throwable) {
            // Cancellation is rethrown unchanged so that coroutine cancellation still propagates
            // instead of turning into an IOException.
            if (e is CancellationException) throw e
            // Every other Throwable, Errors included, is wrapped with the original kept as the
            // cause.
            throw IOException(e)
        }
    }

    /**
     * This method has the same shape as martialStatusesData and differs only in its lookup keys
     * and endpoint suffix.
     */
    override suspend fun employmentStatusesData(): List<ProfessionalInformationData> {
        val id:String = StringLookup.get(40896)
        return try {
            var jsonObject = JSONObject()
            val ref = JSONObject()
            ref.put(StringLookup.get(40898), StringLookup.get(40899))
            ref.put(StringLookup.get(40900),id)
            ref.put(StringLookup.get(40901),id)
            jsonObject.put(StringLookup.get(40902), ref)

            val request = NetworkRequest(
                endpoint= Constants.WEB_SERVICE_PATH + StringLookup.get(40903),
                method= HttpMethod.POST,
                body = jsonObject.toString(),
                timeout = NetworkTimeout(60000, 60000, 60000)
            )
            val networkClient = createNetworkClient()
            val type = object : TypeToken<ProfessionalInformationDataModified>() {}
            networkClient.executeRequest(request, type).items
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            throw IOException(e)
        }
    }

    /**
     * This method has the same shape again, with its own lookup keys and endpoint suffix.
     */
    override suspend fun professionTypesData(): List<ProfessionalInformationData> {
        val id:String = StringLookup.get(40912)
        return try {
            var jsonObject = JSONObject()
            val ref = JSONObject()
            ref.put(StringLookup.get(40914), StringLookup.get(40915))
            ref.put(StringLookup.get(40916),id)
            ref.put(StringLookup.get(40917),id)
            jsonObject.put(StringLookup.get(40918), ref)

            val request = NetworkRequest(
                endpoint= Constants.WEB_SERVICE_PATH + StringLookup.get(40919),
                method= HttpMethod.POST,
                body = jsonObject.toString(),
                timeout = NetworkTimeout(60000, 60000, 60000)
            )
            val networkClient = createNetworkClient()
            val type = object : TypeToken<ProfessionalInformationDataModified>() {}
            networkClient.executeRequest(request, type).items
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            throw IOException(e)
        }
    }
    private fun createNetworkClient(): NetworkClient {
        // Logging is turned off, and the host comes from a lookup rather than from Constants.
        val networkConfig = NetworkConfig(
            logLevel = LogLevel.NONE,
            hostUrl = StringLookup.get(40895),
        )
        // The two interceptors are given to the provider in this order, HolosNetworkInterceptor
        // first.
        val okHttpProvider =
            OkHttpProvider(
                networkConfig,
                interceptors = listOf<Interceptor>(
                    HolosNetworkInterceptor(),
                    TimeoutCustomizationInterceptor(),
                )
            )
        // The same networkConfig goes to both the provider and the executor, errors are mapped by
        // NetworkErrorMapperImpl, and parsing uses a default Gson instance.
        return NetworkClientImpl(
            MobrixRetrofitExecutor(
                okHttpProvider,
                networkConfig
            ),
            networkErrorMapper = NetworkErrorMapperImpl(),
            gson = Gson()
        )
    }
}
