/*
 * Sends each base64 audio chunk through the view model, then a disconnect event once the final
 * chunk has gone.
 */
package com.garmeren.mobrix.virtualassistant.ui

internal class ChunkedAudioSender(
    private val viewModel: VirtualAssistantViewModel,
) {
    suspend operator fun invoke(base64Chunk: String, isFinal: Boolean) {
        viewModel.sendChunkedBase64AudioMessage(base64Chunk)

        if (isFinal) {
            viewModel.sendDisconnectEvent()
        }
    }
}
