/*
 * Starts a chunked audio recording through AudioHelper and keeps a Compose state updated with the
 * live samples. Each finished chunk goes to a sender bound to the view model.
 */
package com.garmeren.mobrix.virtualassistant.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import com.garmeren.mobrix.virtualassistant.common.logs.VambLogsEventsConfiguration
import com.garmeren.mobrix.virtualassistant.utils.voice.AudioHelper

import java.util.UUID

suspend fun recordAudio(
    context: Context,
    configuration: VambLogsEventsConfiguration,
    audioData: MutableState<List<Float>>,
    viewModel: VirtualAssistantViewModel
) {
    // Each call makes a fresh random session id and a new ChunkedAudioSender instance. Each
    // liveAudio update replaces the whole list rather than appending to it.
    AudioHelper.recordAudioWithChunkingBySize(
        context = context,
        sessionId = UUID.randomUUID().toString(),
        chunkSize = 100000,
        vambLogsEventsConfiguration = configuration,
        liveAudio = { audioData.value = it },
        onChunkReady = ChunkedAudioSender(viewModel)::invoke
    )
}
