/*
 * Lets callers pass the response type as a reified argument, captured in a Gson TypeToken so
 * generic arguments survive erasure.
 */
@file:JvmName("NetworkClientKt")

package com.garmeren.mobrix.network.client

import com.google.gson.reflect.TypeToken
import com.garmeren.mobrix.network.request.NetworkRequest

suspend inline fun <reified T> NetworkClient.executeRequest(request: NetworkRequest) = executeRequest(request, genericType<T>())

inline fun <reified T> genericType() = object : TypeToken<T>() {}
