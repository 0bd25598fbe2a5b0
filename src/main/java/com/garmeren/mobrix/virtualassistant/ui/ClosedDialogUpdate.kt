/*
 * Maps a close code to a dialog: 1013 and 1014 show SessionExpired, and every other code sets
 * None.
 */
package com.garmeren.mobrix.virtualassistant.ui

internal class ClosedDialogUpdate(
    private val code: Int,
    private val viewModel: VirtualAssistantViewModel
) {
    fun invoke() {
        val newValue = when(code) {
            1013, 1014 -> DialogType.SessionExpired
            else -> DialogType.None
        }
        viewModel._showDialog.value = newValue
    }
}
