/*
 * Serializable values handed to the feedback screen; when reason is absent from the input, it
 * deserializes as null.
 */
package com.garmeren.mobrix.virtualassistant.ui.feedback

import kotlinx.serialization.Serializable

@Serializable
data class FeedbackScreenDependencies(
    val rating: Int,
    val name: String,
    val maxFeedbackCharCount: Int,
    val conversationId: String,
    val showFCR: Boolean,
    val reason: String? = null
)
