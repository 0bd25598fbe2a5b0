/*
 * Declares generic Retrofit endpoints that take a full path through @Url and optional headers
 * through @HeaderMap. Each returns the unparsed Response<ResponseBody>, so status and body
 * handling stay with the caller.
 */
package com.garmeren.mobrix.network

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Streaming
import retrofit2.http.Url

internal interface RetrofitAPI {

   @GET
   suspend fun getData(
      @Url
      endpoint: String,
      @HeaderMap
      headerMap: Map<String, String>? = null,
   ): Response<ResponseBody>

   @GET
   @Streaming
   suspend fun downloadFile(
      @Url
      endpoint: String,
      @HeaderMap
      headerMap: Map<String, String>? = null,
   ): Response<ResponseBody>

   @POST
   suspend fun postData(
      @Url
      endpoint: String,
      @Body
      body: String,
      @HeaderMap
      headerMap: Map<String, String>?,
   ): Response<ResponseBody>

   @POST
   suspend fun postData(
      @Url
      endpoint: String,
      @HeaderMap
      headerMap: Map<String, String>?,
   ): Response<ResponseBody>

   @PUT
   suspend fun putData(
      @Url
      endpoint: String,
      @Body
      body: String?,
      @HeaderMap
      headerMap: Map<String, String>?,
   ): Response<ResponseBody>

   @DELETE
   suspend fun delData(
      @Url
      endpoint: String,
      @HeaderMap
      headerMap: Map<String, String>?,
   ): Response<ResponseBody>

   @PATCH
   suspend fun patchData(
      @Url
      endpoint: String,
      @Body
      body: String?,
      @HeaderMap
      headerMap: Map<String, String>?,
   ): Response<ResponseBody>
}
