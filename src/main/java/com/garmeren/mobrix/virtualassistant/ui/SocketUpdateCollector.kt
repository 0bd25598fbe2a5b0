/*
 * Collects VoiceDependencies updates and, for each one, logs it and updates the stt and tts socket
 * managers with that update's URLs and client headers.
 */
package com.garmeren.mobrix.virtualassistant.ui

import com.garmeren.mobrix.virtualassistant.VoiceDependencies
import com.garmeren.mobrix.virtualassistant.common.logs.logD
import kotlinx.coroutines.flow.FlowCollector
import strings.StringLookup

internal class SocketUpdateCollector(
    private val model: VirtualAssistantViewModel,
) : FlowCollector<VoiceDependencies> {
    override suspend fun emit(data: VoiceDependencies) {
        model.vambLogsEventsConfiguration?.logD(
            StringLookup.lookup(85198),
            StringLookup.lookup(85199),
        )

        // The stt manager is updated before the tts one, and each gets its own URL and its own
        // socket client's headers.
        model.sttSocketManager.updateConnection(data.sttWssUrl, data.sttSocketClient.headers)
        model.ttsSocketManager.updateConnection(data.ttsWssUrl, data.ttsSocketClient.headers)
    }
}
