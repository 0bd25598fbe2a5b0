/*
 * Sealed set of TTS events: three subclasses wrap remote voice event payloads (error, synthesized
 * audio, keep-alive), and four payload-free objects mark audio receiving and connection state.
 */
package com.garmeren.mobrix.virtualassistant.voice.tts

import com.garmeren.mobrix.virtualassistant.voice.remote.domain.voiceEvents.client.KeepAliveEvent
import com.garmeren.mobrix.virtualassistant.voice.remote.domain.voiceEvents.client.SynthesizedAudioEvent
import com.garmeren.mobrix.virtualassistant.voice.remote.domain.voiceEvents.server.AudioErrorEvent

/**
 * Because the class is sealed, a when over TTSEvent can cover every case without an else branch.
 */
sealed class TTSEvent {
    data class Error(val event: AudioErrorEvent) : TTSEvent()
    data class SynthesizeAudioReceived(val event: SynthesizedAudioEvent) : TTSEvent()
    data class KeepAlive(val event: KeepAliveEvent) : TTSEvent()
    data object AudioReceiving : TTSEvent()
    data object Disconnected : TTSEvent()
    data object Connected: TTSEvent()
    data object Connecting: TTSEvent()
}
