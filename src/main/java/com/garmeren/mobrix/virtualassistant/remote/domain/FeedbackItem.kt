/*
 * Carries a required close reason with optional rating, text and resolution, each null when
 * omitted.
 */
package com.garmeren.mobrix.virtualassistant.remote.domain

import kotlinx.serialization.Serializable

@Serializable
data class FeedbackItem (
    val reason: ConversationCloseReason,
    val rating: Int? = null,
    val feedback: String? = null,
    val resolution: Boolean? = null
)
