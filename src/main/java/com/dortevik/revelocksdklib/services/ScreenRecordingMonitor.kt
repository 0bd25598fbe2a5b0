/*
 * Watches the screen-recording state of an activity's window and records each change as a
 * timestamped event with the display it concerns. start registers a callback on a fresh
 * single-thread executor and feeds it the initial state; each callback call goes through
 * onRecordingStateChanged, which appends to one event list shared by all instances. getStatus
 * serializes that list, and isEnabled reports the flag set after the latest added event.
 * setCondition has to be called before start, since an added event reads listener.
 */
package com.dortevik.revelocksdklib.services

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.WindowManager
import com.dortevik.revelocksdklib.models.PayloadBuffer
import com.dortevik.revelocksdklib.utils.DeviceUtils
import stringlookup.StringTable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.function.Consumer

class ScreenRecordingMonitor(
    val context: Context,
    private val clock: TimeSync,
    private val permissionChecker: DeviceUtils
) : Monitor2 {
    companion object {
        init {
            StringTable.load(ScreenRecordingMonitor::class.java, 703)
        }

        // Store recording event history
        val events = ArrayList<EventRecord>()

        // Check whether the monitor may register its callback
        fun canRecord(deviceUtils: DeviceUtils, context: Context) : Boolean {
            return deviceUtils.hasPermission(context, StringTable.getString(3348))
        }

        // Handle recording state changes
        private fun onRecordingStateChanged(monitor: ScreenRecordingMonitor, state: Int?) {
            val timestamp = monitor.clock.getCurrentTime()

            // Only a real transition is stored: given VISIBLE, VISIBLE, NOT_VISIBLE, the second
            // VISIBLE matches the last event name and is dropped, giving two records. An empty
            // list always accepts the first state.
            var addEvent = true
            val notVisibleState = StringTable.getString(30400)
            val visibleState = StringTable.getString(30401)

            if (state == WindowManager.SCREEN_RECORDING_STATE_VISIBLE) { // Recording started
                if((events.isEmpty()) || (events.last().eventName == notVisibleState)) {
                    addEvent = true
                }
                else {
                    addEvent = false
                }

                monitor.eventType = visibleState
                // From R onward any context gives its display; below R the id and name come only
                // from an Activity context and stay null otherwise.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    monitor.displayId = monitor.context.display.displayId.toString()
                    monitor.displayName =  monitor.context.display.name
                }
                else {
                    val activity = monitor.context as? Activity
                    monitor.displayId = activity?.windowManager?.defaultDisplay?.displayId?.toString()
                    monitor.displayName = activity?.windowManager?.defaultDisplay?.name
                }
            } else {  // Recording stopped
                if((events.isEmpty()) || (events.last().eventName == visibleState)) {
                    addEvent = true
                }
                else {
                    addEvent = false
                }
                monitor.eventType = notVisibleState
                monitor.displayId = null
                monitor.displayName = null
            }

            if(addEvent) {
                synchronized(events) { events.add(EventRecord(timestamp, monitor.eventType, monitor.displayId, monitor.displayName)) }
                // Set only when an event is added, to the inverse of the condition's check.
                monitor.recording = !monitor.listener.check()
            }
        }
    }

    private var recording: Boolean = false
    private lateinit var eventType: String
    private var displayId: String? = null
    private var displayName: String? = null
    private lateinit var listener: Condition
    private var executor: ExecutorService? = null
    /**
     * Kept as one instance so stop removes the very object start registered.
     */
    private val callback = Consumer<Int?> {
        onRecordingStateChanged(
            this,
            it
        )
    }

    // Set the condition consulted when an event is recorded
    override fun setCondition(condition: Condition) {
        listener = condition
    }

    override fun getStatus(): PayloadBuffer<PayloadBuffer<Any>> {
        val payloadBuffer = PayloadBuffer<PayloadBuffer<Any>>()

        // Snapshot under the lock so serialization does not hold it; each record is written as one
        // long then three strings in this fixed order.
        for (item in synchronized(events) { events.toList() }) {
            val recData = PayloadBuffer<Any>()
            recData.addLong(item.timestamp)
            recData.addString(item.eventName)
            recData.addString(item.payload)
            recData.addString(item.source)
            payloadBuffer.addPayload(recData)
        }

        return payloadBuffer
    }

    override fun start() : Boolean {
        // Start listening for screen recording changes
        if (canRecord(permissionChecker, context)) {
            val activity = context as? Activity
            // Shuts down the executor from an earlier start so repeated starts keep one thread.
            executor?.shutdown()
            val newExecutor = Executors.newSingleThreadExecutor().also { executor = it }
            val initialState = activity?.windowManager?.addScreenRecordingCallback(
                newExecutor,
                callback
            )
            // Replays the current state at once, treating a missing Activity or null result as not
            // visible; without the permission nothing is registered yet true is still returned.
            callback.accept(initialState ?: WindowManager.SCREEN_RECORDING_STATE_NOT_VISIBLE)
        }

        return true
    }

    override fun stop() : Boolean {
        // Stop listening for screen recording changes
        val activity = context as? Activity
        activity?.windowManager?.removeScreenRecordingCallback(callback)
        executor?.shutdown()
        executor = null

        return true
    }

    override fun isEnabled(): Boolean {
        return recording
    }

    override fun setEnabled(enabled: Boolean) {
        recording = enabled
    }
}
