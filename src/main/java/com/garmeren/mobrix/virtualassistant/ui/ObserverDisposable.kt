/*
 * Removes the given lifecycle observer from the activity when the Compose effect that returned
 * this result is disposed, so the observer does not outlive the effect.
 */
package com.garmeren.mobrix.virtualassistant.ui

import androidx.activity.ComponentActivity
import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver

class ObserverDisposable(private val activity: ComponentActivity,
                         private val observer: LifecycleEventObserver) : DisposableEffectResult {
    override fun dispose() {
        activity.lifecycle.removeObserver(observer)
    }

}
