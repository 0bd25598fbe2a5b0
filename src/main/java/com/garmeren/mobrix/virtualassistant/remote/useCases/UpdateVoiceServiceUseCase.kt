package com.garmeren.mobrix.virtualassistant.remote.useCases

import com.garmeren.mobrix.virtualassistant.VoiceDependencies

import kotlinx.coroutines.flow.SharedFlow

/**
 * Use case interface for updating and observing [VoiceDependencies].
 */
interface UpdateVoiceServiceUseCase {

    /**
     * A shared flow to observe [VoiceDependencies] updates.
     *
     * Multiple collectors can observe updates; new collectors only receive
     * updates emitted after they start collecting.
     */
    val voiceDependencies: SharedFlow<VoiceDependencies?>

    /**
     * Publishes new [VoiceDependencies] to the active collectors.
     *
     * @param voice The new [VoiceDependencies] to set.
     */
    suspend fun updateVoiceDependencies(voice: VoiceDependencies)
}
