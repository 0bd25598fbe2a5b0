/*
 * When the assistant screen's Compose effect is disposed, this logs a debug line if logging is
 * configured and then tells the view model the screen was exited.
 */
package com.garmeren.mobrix.virtualassistant.ui

import androidx.compose.runtime.DisposableEffectResult

import com.garmeren.mobrix.virtualassistant.common.logs.VambLogsEventsConfiguration
import com.garmeren.mobrix.virtualassistant.common.logs.logD

import ypncmcas.t

class ScreenExitDisposable(
    private val vambLogsEventsConfiguration: VambLogsEventsConfiguration?,
    private val viewModel: VirtualAssistantViewModel
) :
    DisposableEffectResult {
    override fun dispose() {
        vambLogsEventsConfiguration?.let {
            it.logD(
                tag = t.a(46140),
                message = t.a(46141)
            )
        }
        // This runs even when the logging configuration is null.
        viewModel.onScreenExit()
    }
}
