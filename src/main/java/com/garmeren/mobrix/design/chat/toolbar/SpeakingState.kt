package com.garmeren.mobrix.design.chat.toolbar

/** Speaking states shown by the chat toolbar. */
sealed class SpeakingState {
    data class Active(val message: String) : SpeakingState()
    /**
     * Unlike Active, the message here may be null.
     */
    data class Inactive(val message: String?) : SpeakingState()
    data object None : SpeakingState()
}
