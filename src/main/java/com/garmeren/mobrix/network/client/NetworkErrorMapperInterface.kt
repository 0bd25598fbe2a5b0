/*
 * Maps HTTP error responses and I/O failures to throwables; the defaults let callers pass only
 * gson and code.
 */
package com.garmeren.mobrix.network.client

import com.google.gson.Gson
import java.io.IOException
import okhttp3.ResponseBody

interface NetworkErrorMapperInterface {
    fun mapHttpErrorToException(errorBody: ResponseBody? = null, gson: Gson, code: Int, rawHttpResponseMessage: String? = null): Throwable
    fun mapIOException(ioException: IOException): Throwable
}
