/*
 * Models one serializable status entry with a nullable timestamp and an optional failure reason
 * code.
 */
package com.garmeren.mobrix.foreignPaymentsData.domains

import kotlinx.serialization.Serializable

/**
 * A missing failureReasonCode decodes as null through its default.
 */
@Serializable
data class StatusHistoryItem(
    val status: String,
    val timestamp: String?,
    @Serializable(with = FailureReasonCodeSerializer::class)
    val failureReasonCode: FailureReasonCode? = null
)
