/*
 * Runs requests through MobrixRetrofitExecutor and turns the outcome into typed results or mapped
 * exceptions. Both entry points first copy the request with three timeout headers. Any IOException
 * becomes the exception the error mapper returns. executeRequest also rejects codes outside
 * 200..206 through the mapper and parses the body with Gson. executeRequestRaw hands back the
 * Response itself.
 */
package com.garmeren.mobrix.network

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.garmeren.mobrix.network.client.NetworkClient
import com.garmeren.mobrix.network.client.NetworkErrorMapperImpl
import com.garmeren.mobrix.network.client.NetworkErrorMapperInterface
import com.garmeren.mobrix.network.request.NetworkRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Response
import java.io.IOException
import ypncmcas.t

internal class NetworkClientImpl(
   private val executor: MobrixRetrofitExecutor,
   private val networkErrorMapper: NetworkErrorMapperInterface = NetworkErrorMapperImpl(),
   private val gson: Gson,
) : NetworkClient {

   override suspend fun <T> executeRequest(request: NetworkRequest, typeToken: TypeToken<T>): T {
      try {
         // The try also covers body reading in getData, so an IOException while reading the body
         // is mapped just like a failed call.
         val response = executor.execute(request.applyTimeout())
         return response.deserializeOrThrow(gson, typeToken)
      } catch (exception: IOException) {
         throw networkErrorMapper.mapIOException(exception)
      }
   }

   @Suppress("UNCHECKED_CAST")
   override suspend fun <T> executeRequestRaw(request: NetworkRequest): T {
      try {
         // The cast is unchecked and erased at runtime, so the value is the Response<ResponseBody>
         // whatever T is. No status check is made.
         return executor.execute(request.applyTimeout()) as T
      } catch (exception: IOException) {
         throw networkErrorMapper.mapIOException(exception)
      }
   }

   private suspend fun <T> Response<ResponseBody>.deserializeOrThrow(
      gson: Gson,
      typeToken: TypeToken<T>,
   ): T {
      // Only status codes 200..206 are deserialized; anything else is mapped to an error
      if (this.code() !in 200..206) {
         throw networkErrorMapper.mapHttpErrorToException(
            this.errorBody(),
            gson,
            this.code(),
            this.message(),
         )
      }
      return gson.getData(this, typeToken)
   }

   private suspend fun <T> Gson.getData(response: Response<ResponseBody>, typeToken: TypeToken<T>): T {
      val jsonString = withContext(Dispatchers.IO) {
         // The body is read on the IO dispatcher, and getOrThrow rethrows the original exception.
         // A missing body gives a null string.
         kotlin.runCatching {
            response.body()?.string()
         }.getOrThrow()
      }
      return fromJson(jsonString, typeToken.type)
   }

   private fun NetworkRequest.applyTimeout(): NetworkRequest {
      // Each pair overrides any same-key header. For example, a connectTimeoutInMs of 15000 is
      // sent as the string "15000".
      return copy(headers = headers +
         arrayOf(
            t.a(50712) to timeout.connectTimeoutInMs.toString(),
            t.a(50713) to timeout.readTimeoutInMs.toString(),
            t.a(50714) to timeout.writeTimeoutInMs.toString(),
         ))
   }
}
