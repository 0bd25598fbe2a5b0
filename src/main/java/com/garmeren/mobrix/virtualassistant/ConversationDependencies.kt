/*
 * Carries character-count limits for conversation input and feedback text.
 */
package com.garmeren.mobrix.virtualassistant

data class ConversationDependencies(
  val maxCharCount: Int = 250,
  val maxFeedbackCharCount: Int = 250,
  val displayCharThreshold: Int = 240,
)
