/*
 * Gson model of ClientError's nested message: key, display text and its locale.
 */
package com.garmeren.mobrix.network.model

import com.google.gson.annotations.SerializedName

data class ClientErrorMessage(
    @SerializedName("key") val key: String,
    @SerializedName("text") val text: String,
    @SerializedName("locale") val locale: String
)
