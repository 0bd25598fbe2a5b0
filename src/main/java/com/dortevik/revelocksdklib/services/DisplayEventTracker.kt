/*
 * Records display-added and display-removed events in one synchronized list held by the companion
 * object, so every instance shares it, and hands them out as nested payload buffers. start
 * registers this object with the wrapped display manager on the executor's handler, and stop
 * unregisters it. onDisplayAdded looks up the display's id and name and appends a record unless it
 * matches the previous one. onDisplayRemoved appends a record only when the previous record
 * carries a particular event name. After each append the installed condition decides whether the
 * monitor stays enabled, and getStatus disables it after taking a snapshot.
 */
package com.dortevik.revelocksdklib.services

import android.app.Activity
import android.content.Context
import android.hardware.display.DisplayManager
import android.os.Build
import com.dortevik.revelocksdklib.models.PayloadBuffer
import com.dortevik.revelocksdklib.utils.syswrap.DisplayManagerWrapper
import java.util.Collections
import java.util.Objects

/**
 * Display lifecycle monitor: records display added/removed events reported by the display manager.
 */
internal class DisplayEventTracker(
 val context: Context,
 val clock: TimeSync,
 private val displayManager: DisplayManagerWrapper,
 private val handlerProvider: TaskExecutor
 ): Monitor2, DisplayManager.DisplayListener {
    companion object {
        /**
         * synchronizedList only guards single calls, so code that iterates or does check-then-add
         * holds the list's own lock.
         */
        private val displayEvents: MutableList<EventRecord> = Collections.synchronizedList(mutableListOf())
        val events: List<EventRecord> get() = displayEvents
    }

    /**
     * Hold the id and name resolved by the latest onDisplayAdded; either stays null when no lookup
     * finds the display.
     */
    private var lastDisplayId: String? = null

    private var lastDisplayName: String? = null

    private lateinit var lastEventName: String

    private var enabled: Boolean = true

    override fun isEnabled(): Boolean = enabled

    override fun setEnabled(value: Boolean) {
        enabled = value
    }

    /**
     * The default condition always returns false, so until setCondition is called each recorded
     * event leaves the monitor enabled.
     */
    private var callback: Condition = NotReadyState()

    override fun setCondition(condition: Condition) {
        callback = condition
    }

    /**
     * Returns a serialized snapshot of recorded events, then disables the monitor.
     *
     * Element order in list = (timestamp, eventName, displayId?, displayName?).
     */
    override fun getStatus(): PayloadBuffer<PayloadBuffer<Any>> {
        val payloads = PayloadBuffer<PayloadBuffer<Any>>()

        // Locking the list stops listener callbacks from adding while the loop iterates.
        synchronized(displayEvents) {
            for (e in displayEvents) {
                val eventPayload = PayloadBuffer<Any>()
                eventPayload.addLong(e.timestamp)
                eventPayload.addString(e.eventName)
                // payload holds the display id string and source holds the display name, so both
                // may be null.
                eventPayload.addString(e.payload)
                eventPayload.addString(e.source)
                payloads.addPayload(eventPayload)
            }
        }

        enabled = false
        return payloads
    }

    override fun onDisplayRemoved(displayId: Int) {
        synchronized(displayEvents) {
            // Removal is recorded only directly after a record with this specific event name. The
            // new record has no id or name.
            if (displayEvents.isNotEmpty() && displayEvents.last().eventName == ypncmcas.t.a(31400)) {
                val now = clock.currentTime
                val ev = ypncmcas.t.a(31401)
                lastEventName = ev
                displayEvents.add(EventRecord(now, ev, null, null))
                // The monitor is disabled as soon as the condition reports true.
                enabled = !callback.check()
            }
        }
    }

    override fun start(): Boolean {
        // start the tracking process
        displayManager.registerDisplayListener(this, handlerProvider.getHandler())
        return true
    }

    override fun stop(): Boolean {
        // stop receiving display events
        displayManager.unregisterDisplayListener(this)
        return true
    }

    override fun onDisplayAdded(displayId: Int) {
        val displays = displayManager.getDisplays()
        val display = displays.firstOrNull { it.displayId == displayId }
        display?.getName()
        Objects.toString(display)
        val now = clock.currentTime
        lastEventName = ypncmcas.t.a(31394)
        // Build.VERSION_CODES.R is API 30; on these versions a display the wrapper misses is
        // looked up through the system display service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (display == null) {
                // the wrapper does not know this display, ask the system display manager
                val manager = context.getSystemService(ypncmcas.t.a(31395)) as DisplayManager
                lastDisplayId = manager.displays.firstOrNull { it.displayId == displayId }?.displayId?.toString()
                lastDisplayName = manager.displays.firstOrNull { it.displayId == displayId }?.name
            } else {
                lastDisplayId = display.displayId.toString()
                lastDisplayName = display.getName()
            }
        } else if (display != null) {
            lastDisplayId = display.displayId.toString()
            lastDisplayName = display.getName()
        } else {
            // fall back to the activity's default display
            lastDisplayId = (context as? Activity)?.windowManager?.defaultDisplay?.displayId?.toString()
            lastDisplayName = (context as? Activity)?.windowManager?.defaultDisplay?.name
        }
        synchronized(displayEvents) {
            val last = displayEvents.lastOrNull()
            // && binds tighter than ||, so a record is added when the list is empty or when both
            // id and name differ from the last record. For example, a last record ("1", "A")
            // followed by ("2", "A") is skipped.
            if (last == null || last.payload != lastDisplayId && last.source != lastDisplayName) {
                displayEvents.add(EventRecord(now, lastEventName, lastDisplayId, lastDisplayName))
                enabled = !callback.check()
            }
        }
    }

    /**
     * Display changes are never recorded.
     */
    override fun onDisplayChanged(displayId: Int) {}

    private class NotReadyState: Condition {
        override fun check(): Boolean = false
    }
}
