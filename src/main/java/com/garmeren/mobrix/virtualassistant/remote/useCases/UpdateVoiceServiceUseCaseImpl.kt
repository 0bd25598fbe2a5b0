package com.garmeren.mobrix.virtualassistant.remote.useCases

import com.garmeren.mobrix.virtualassistant.VoiceDependencies

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Implementation of [UpdateVoiceServiceUseCase] using a [MutableSharedFlow] to manage and
 * broadcast [VoiceDependencies] updates.
 */
class UpdateVoiceServiceUseCaseImpl : UpdateVoiceServiceUseCase {

    /**
     * No replay, so a collector that starts late never sees an earlier value; one buffer slot lets
     * emit return without waiting while collectors catch up.
     */
    private val _voiceDependencies = MutableSharedFlow<VoiceDependencies?>(
        replay = 0,
        extraBufferCapacity = 1
    )

    override val voiceDependencies: SharedFlow<VoiceDependencies?> =
        _voiceDependencies.asSharedFlow()

    override suspend fun updateVoiceDependencies(voice: VoiceDependencies) {
        // emit suspends while the buffer slot is still full, so no update is dropped. With no
        // collectors the value is lost.
        _voiceDependencies.emit(voice)
    }
}
