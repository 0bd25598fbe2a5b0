/*
 * Code, description and reconnect flag; kotlinx decoding requires all three keys.
 */
package com.garmeren.mobrix.virtualassistant.remote.domain

import kotlinx.serialization.Serializable

@Serializable
data class Reason(
    val code: String,
    val description: String,
    val reconnect: Boolean,
)
