/*
 * Serializable error record whose fields all default to null, so missing keys still decode.
 */
package com.garmeren.mobrix.pfmRaicareData.domain

import kotlinx.serialization.Serializable

@Serializable
data class ApiError(
    val errorCode: String? = null,
    val key: String? = null,
    val message: String? = null,
    val description: String? = null,
    val params: List<Param>? = null
)
