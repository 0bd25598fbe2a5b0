package com.garmeren.mobrix.virtualassistant.voice.stt

/**
 * Interface for receiving STT events.
 *
 * Implement this interface to handle various STT events such as audio processing states,
 * completion, and errors.
 */
interface STTEventListener {
    /**
     * Called when an STT event occurs.
     *
     * @param event The STT event that occurred
     */
    fun onSTTEvent(event: STTEvent)
}
