package com.garmeren.mobrix.network.client

import com.google.gson.reflect.TypeToken
import com.garmeren.mobrix.network.request.NetworkRequest

/**
 * Client is responsible for executing request and returning response to the caller.
 */
interface NetworkClient {
	/**
	 * Executes the request and returns the response as an object of type [T].
	 *
	 * @return the object of type [T].
	 */
	suspend fun <T> executeRequest(
        request: NetworkRequest,
        typeToken: TypeToken<T>,
    ): T

	/**
	 * Executes the request and returns the raw response.
	 */
	suspend fun <T> executeRequestRaw(request: NetworkRequest): T
}
