/*
 * Compose effect result whose dispose does nothing, for effects that hold nothing to release.
 */
package com.garmeren.mobrix.virtualassistant.ui

import androidx.compose.runtime.DisposableEffectResult

class NoOpDisposable : DisposableEffectResult {
    override fun dispose() {}

}
