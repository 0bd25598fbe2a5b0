/*
 * Turns one NetworkRequest into one Retrofit call and returns the raw Response without checking
 * its status. The Retrofit service is built lazily from the OkHttp client and host URL, then
 * reused by every execute. Each call appends params, adds one header pair picked by contentType,
 * and dispatches on the HTTP method.
 */
package com.garmeren.mobrix.network

import com.garmeren.mobrix.network.client.OkHttpProvider
import com.garmeren.mobrix.network.model.NetworkConfig
import com.garmeren.mobrix.network.request.ContentType
import com.garmeren.mobrix.network.request.HttpMethod
import com.garmeren.mobrix.network.request.NetworkRequest
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import ypncmcas.t

internal class MobrixRetrofitExecutor(
   private val okHttpProvider: OkHttpProvider,
   private val networkConfig: NetworkConfig,
) {
   private val retrofitApi by lazy {
      Retrofit.Builder()
         .client(okHttpProvider.get())
         .addConverterFactory(ScalarsConverterFactory.create())
         .addConverterFactory(GsonConverterFactory.create())
         .baseUrl(networkConfig.hostUrl)
         .build()
         .create(RetrofitAPI::class.java)
   }

   suspend fun execute(request: NetworkRequest): Response<ResponseBody> {
      // Params are appended straight onto the endpoint with no separator. Null or empty params get
      // t.a(34043) appended instead.
      val params = if (request.params.isNullOrEmpty()) t.a(34043) else request.params
      val preCalculatedHeaders = when (request.contentType) {
         ContentType.JSON -> {
            // Map plus a pair replaces any entry with the same key, so this pair wins over a
            // caller-supplied one. Both branches use the same key and differ only in the value.
            request.headers +
               (t.a(34044) to t.a(34046))
         }

         ContentType.ENCODED_URL -> {
            request.headers +
               (t.a(34044) to t.a(34045))
         }
      }

      return when (request.method) {
         HttpMethod.GET -> retrofitApi.getData(request.endpoint + params, preCalculatedHeaders)
         HttpMethod.GET_FILE -> retrofitApi.downloadFile(request.endpoint + params, preCalculatedHeaders)
         HttpMethod.PUT -> retrofitApi.putData(request.endpoint + params, request.body, preCalculatedHeaders)
         HttpMethod.DELETE -> retrofitApi.delData(request.endpoint + params, preCalculatedHeaders)
         HttpMethod.POST -> {
            // A null body selects the postData overload that has no @Body parameter.
            if (request.body != null) {
               retrofitApi.postData(request.endpoint + params, request.body, preCalculatedHeaders)
            } else {
               retrofitApi.postData(request.endpoint + params, preCalculatedHeaders)
            }
         }

         HttpMethod.PATCH -> retrofitApi.patchData(request.endpoint + params, request.body, preCalculatedHeaders)
      }
   }
}
