package com.garmeren.mobrix.virtualassistant.ui.model

/**
 * Indicates the current rendering mode and state
 */
enum class ChatStatus {
  /**
   * Declaration order fixes each ordinal, so reordering changes any ordinal-based comparison.
   */
  Active,
  Listening,
  Speaking,
  Processing,
  FetchingAudio,
  Connecting,
}
