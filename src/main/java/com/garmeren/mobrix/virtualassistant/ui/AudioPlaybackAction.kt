/*
 * Saves the given audio bytes to a file through AudioHelper, sets the chat status to Speaking and
 * plays that file. The completion callback deletes the file, sets the status back to Active and
 * clears the view model's ongoing TTS job.
 */
package com.garmeren.mobrix.virtualassistant.ui

import android.content.Context
import com.garmeren.mobrix.virtualassistant.ui.model.ChatStatus
import com.garmeren.mobrix.virtualassistant.utils.voice.AudioHelper
import java.io.File
import strings.StringLookup

internal class AudioPlaybackAction (
    private var file: File?,
    private val context: Context,
    private val audio: ByteArray,
    private val onStatus: (ChatStatus) -> Unit,
    private val viewModel: VirtualAssistantViewModel,
) {

    suspend fun invoke() {
        file = AudioHelper.saveAudio(context, StringLookup.lookup(101841), audio)
        onStatus(ChatStatus.Speaking)
        println(StringLookup.lookup(101842))
        // The file!! depends on saveAudio having just returned a file, and cleanup of that file
        // happens only inside this callback.
        AudioHelper.playAudioFile(file!!, viewModel.vambLogsEventsConfiguration) {
            file?.delete()
            file = null
            onStatus(ChatStatus.Active)
            viewModel.ongoingPlayTtsJob = null
            println(StringLookup.lookup(101839))
        }
        println(StringLookup.lookup(101843))
    }
}
