/*
 * Counts this response plus each earlier one linked by priorResponse; after one retry the count is
 * 2.
 */
@file:JvmName("OkHttpAuthenticatorKt")

package com.garmeren.mobrix.network.client

import okhttp3.Response

fun Response.responseCount(): Int {
    var result = 1
    var currentResponse = priorResponse
    while (currentResponse != null) {
        result++
        currentResponse = currentResponse.priorResponse
    }
    return result
}
