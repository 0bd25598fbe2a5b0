/*
 * Sends each NetworkRequest through a MobrixRetrofitExecutor after adding its timeout values as
 * headers, and turns the result or failure into a value or an exception. executeRequest checks the
 * status code, then reads the body and first tries to decode it as an ErrorsResponse. If that
 * decode succeeds it throws ApiErrorException; otherwise Gson deserializes the body into the
 * caller's TypeToken. Status codes outside the success range go to the error mapper, and both
 * public methods map IOExceptions through it. executeRequestRaw skips status and body handling and
 * casts the executor's result.
 */
package rs.seldedex.mBanking.mobrix.foreign_payments

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.garmeren.mobrix.foreignPaymentsData.domains.ApiErrorException
import com.garmeren.mobrix.foreignPaymentsData.domains.ErrorsResponse
import com.garmeren.mobrix.network.MobrixRetrofitExecutor
import com.garmeren.mobrix.network.client.NetworkClient
import com.garmeren.mobrix.network.client.NetworkErrorMapperImpl
import com.garmeren.mobrix.network.client.NetworkErrorMapperInterface
import com.garmeren.mobrix.network.request.NetworkRequest
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Implementation of NetworkClient that makes actual HTTP calls through Retrofit
 */
internal class NetworkClientImpl(
    private val executor: MobrixRetrofitExecutor,
    private val networkErrorMapper: NetworkErrorMapperInterface = NetworkErrorMapperImpl(),
    private val gson: Gson,
) : NetworkClient {
    override suspend fun <T> executeRequest(request: NetworkRequest, typeToken: TypeToken<T>): T {
        return try {
           val newRequest = request
            deserializeOrThrow(executor.execute(applyTimeout(newRequest)), gson, typeToken)
        } catch (e: IOException) {
            // The body read in getData also runs inside this try, so an IOException while reading
            // it is mapped here as well.
            throw networkErrorMapper.mapIOException(e)
        }
    }

    override suspend fun <T> executeRequestRaw(request: NetworkRequest): T {
        return try {
            val newRequest = request

            executor.execute(applyTimeout(newRequest)) as T
        } catch (e: IOException) {
            throw networkErrorMapper.mapIOException(e)
        }
    }

    private suspend fun <T> deserializeOrThrow(
        response: Response<ResponseBody>,
        gson: Gson,
        typeToken: TypeToken<T>,
    ): T {
        // Only codes 200 through 206 count as success: 204 goes to getData, while 301 or 404 go to
        // the mapper.
        if (response.code() in 200..206) {
            return getData(gson, response, typeToken)
        } else {
            throw networkErrorMapper.mapHttpErrorToException(response.errorBody(), gson, response.code(), response.message())
        }
    }

    private suspend fun <T> getData(
        gson: Gson,
        it: Response<ResponseBody>,
        typeToken: TypeToken<T>
    ): T {
        // string() blocks, so it runs on the IO dispatcher; a missing body gives null.
        val responseString = withContext(Dispatchers.IO) { it.body()?.string() }

        // A body that decodes as ErrorsResponse is treated as an API error even with a success
        // code, and any decode failure means it is ordinary data.
        val errorsResponse = try {
            val ktJson = Json { ignoreUnknownKeys = true }
            ktJson.decodeFromString<ErrorsResponse>(responseString.toString())
        } catch (e: Exception) {
            // Not an error payload, so parse it as the expected type
            return gson.fromJson(responseString, typeToken.type)
        }
        throw ApiErrorException(errorsResponse)
    }

    /**
     * Returns a copy of the request with the timeout headers added
     */
    private fun applyTimeout(request: NetworkRequest): NetworkRequest {
        val timeout = request.timeout
        // With map addition, these three entries replace any existing headers that have the same
        // names.
        val headers = request.headers + mapOf(
            HEADER_CONNECT_TIMEOUT to timeout.connectTimeoutInMs.toString(),
            HEADER_READ_TIMEOUT to timeout.readTimeoutInMs.toString(),
            HEADER_WRITE_TIMEOUT to timeout.writeTimeoutInMs.toString()
        )
        return request.copy(headers = headers)
    }

}
