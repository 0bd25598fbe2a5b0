package com.garmeren.mobrix.virtualassistant.remote.domain

import com.google.gson.annotations.SerializedName

import kotlinx.serialization.Serializable

/**
 * Represents an error response payload.
 *
 * @property errorCode Code that identifies specific application error.
 */
@Serializable
data class ErrorResponse(
    @SerializedName("error_code")
    val errorCode: String
)
