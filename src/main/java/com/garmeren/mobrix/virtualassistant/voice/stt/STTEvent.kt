package com.garmeren.mobrix.virtualassistant.voice.stt

import com.garmeren.mobrix.virtualassistant.voice.remote.domain.voiceEvents.server.AudioCancelledEvent
import com.garmeren.mobrix.virtualassistant.voice.remote.domain.voiceEvents.server.AudioConnectedEvent
import com.garmeren.mobrix.virtualassistant.voice.remote.domain.voiceEvents.server.AudioProcessedEvent
import com.garmeren.mobrix.virtualassistant.voice.remote.domain.voiceEvents.server.AudioProcessingEvent

/**
 * Sealed class representing the possible STT events.
 *
 * This sealed class is used to model the different events that can occur
 * during the audio processing lifecycle.
 */
sealed class STTEvent {

    /**
     * Audio connected event received from the server
     */
    data class AudioConnected(val event: AudioConnectedEvent) : STTEvent()

    /**
     * Audio processing event received from the server
     */
    data class AudioProcessing(val event: AudioProcessingEvent) : STTEvent()

    /**
     * Audio processed event received from the server
     */
    data class AudioProcessed(val event: AudioProcessedEvent) : STTEvent()

    /**
     * Audio processing has been cancelled
     */
    data class AudioCancelled(val event: AudioCancelledEvent) : STTEvent()

    /**
     * Error occurred during processing
     */
    data class Error(val type: STTError) : STTEvent()
}
