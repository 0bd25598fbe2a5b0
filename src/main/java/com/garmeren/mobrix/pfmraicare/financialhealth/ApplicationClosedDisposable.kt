/*
 * Records the application-closed analytics event when a Compose disposable effect is disposed, by
 * passing the configured event to its tracker.
 */
package com.garmeren.mobrix.pfmraicare.financialhealth

import androidx.compose.runtime.DisposableEffectResult

import com.garmeren.mobrix.analytics.event.EventTracker
import com.garmeren.mobrix.pfmraicare.analytics.PfmRaicareEventsConfiguration

private class ApplicationClosedDisposable(private val
                                          pfmRaicareEventsConfiguration: PfmRaicareEventsConfiguration?)
    : DisposableEffectResult {
    override fun dispose() {
        // Nothing is recorded when the configuration or its tracker is null, and the null check
        // lets the argument read the configuration directly.
        pfmRaicareEventsConfiguration?.eventTracker?.recordEvent(
            pfmRaicareEventsConfiguration.pfmRaicareEvents.applicationClosed
        )
    }
}
