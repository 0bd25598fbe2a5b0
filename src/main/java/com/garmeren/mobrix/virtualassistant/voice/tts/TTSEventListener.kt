/*
 * Single-method callback that receives TTSEvent values, both payload-carrying and state markers.
 */
package com.garmeren.mobrix.virtualassistant.voice.tts

interface TTSEventListener {
    fun onTTSEvent(voiceEvent: TTSEvent)
}
