/*
 * Gson model of an error body; @SerializedName maps the JSON keys, so errorCode is read from
 * internalErrorCode.
 */
package com.garmeren.mobrix.network.model

import com.google.gson.annotations.SerializedName

data class ClientError(
    @SerializedName("internalErrorCode") val errorCode: Int,
    @SerializedName("traceId") val traceId: String,
    @SerializedName("message") val message: ClientErrorMessage,
    @SerializedName("allowRetry") val allowRetry: Boolean,
    @SerializedName("timestamp") val timestamp: Long,
) : BaseClient()
