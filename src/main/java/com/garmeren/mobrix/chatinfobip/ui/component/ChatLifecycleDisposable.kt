/*
 * Runs when the chat composable leaves the composition: it switches off the chat's lifecycle
 * registry and sets the shared preventChatDestroyWhenNotShowingOnScreen state to true.
 */
package com.garmeren.mobrix.chatinfobip.ui.component

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import com.garmeren.mobrix.chatinfobip.utils.InAppChatLifecycleRegistryImpl

internal class ChatLifecycleDisposable (
    private val lifecycleRegistryImpl: InAppChatLifecycleRegistryImpl,
    private val preventChatDestroyWhenNotShowingOnScreen: MutableState<Boolean>
) : DisposableEffectResult {
    /**
     * Compose calls this when the owning DisposableEffect leaves the composition or restarts
     * because its keys changed.
     */
    override fun dispose() {
        // disable the chat's own lifecycle registry when leaving the composition
        lifecycleRegistryImpl.isEnabled = false
        preventChatDestroyWhenNotShowingOnScreen.value = true
    }

}
