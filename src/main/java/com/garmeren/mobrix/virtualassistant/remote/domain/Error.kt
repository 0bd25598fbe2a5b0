/*
 * A kotlinx-serializable error message that carries a version, type, message id and a Reason.
 */
package com.garmeren.mobrix.virtualassistant.remote.domain

import kotlinx.serialization.Serializable

@Serializable
data class Error(
    val version: String,
    val type: String,
    val messageId: String,
    val reason: Reason,
)
