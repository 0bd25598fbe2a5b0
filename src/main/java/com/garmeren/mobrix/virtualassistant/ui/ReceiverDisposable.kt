/*
 * Unregisters the receiver from the given context when the Compose effect is disposed. It must
 * have been registered on that same context, or unregisterReceiver throws.
 */
package com.garmeren.mobrix.virtualassistant.ui

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult

class ReceiverDisposable(private val context: Context, private val receiver: OnScreenOffReceiver) : DisposableEffectResult {
    override fun dispose() {
        context.unregisterReceiver(receiver)
    }

}
