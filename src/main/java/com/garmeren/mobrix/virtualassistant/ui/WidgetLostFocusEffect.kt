/*
 * When the host lifecycle pauses or the effect is disposed, this records the widget-lost-focus
 * analytics event.
 */
package com.garmeren.mobrix.virtualassistant.ui

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope

import com.garmeren.mobrix.virtualassistant.common.analytics.VambEventsConfiguration

class WidgetLostFocusEffect(
    private val scope: LifecycleResumePauseEffectScope,
    private val eventsConfiguration: VambEventsConfiguration?
) : LifecyclePauseOrDisposeEffectResult {
    override fun runPauseOrOnDisposeEffect() {
        // A null configuration or a null tracker skips recording without error.
        eventsConfiguration?.eventTracker?.recordEvent(eventsConfiguration.vambEvents.widgetLostFocus)
    }
}
