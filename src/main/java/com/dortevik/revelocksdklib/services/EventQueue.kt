/*
 * Buffers events per event name in a companion-level map that every instance shares, merging
 * events that share a name, and sends them in batches through sender. Submissions are posted to
 * the TaskExecutor and pass the optional filter. They force a flush once the pending size passes
 * MAX_PENDING_EVENTS or a session-end event arrives, and start adds a repeating timed flush. flush
 * snapshots the pending events and their row counts, and on a 2xx reply removes only those rows,
 * so rows merged during the request stay queued. The sending flag, together with
 * networkInfo.isReady, stops a second main batch from starting while one is outstanding.
 */
package com.dortevik.revelocksdklib.services

import com.dortevik.revelocksdklib.SdkDebugValues
import com.dortevik.revelocksdklib.models.BaseEvent
import com.dortevik.revelocksdklib.models.DeviceInfoRecord
import com.dortevik.revelocksdklib.models.EventType2
import com.dortevik.revelocksdklib.utils.Logger2
import com.dortevik.revelocksdklib.utils.di.Inject
import com.dortevik.revelocksdklib.utils.di.Injectable
import org.json.JSONException
import org.json.JSONObject
import java.util.Date

@Injectable
open class EventQueue @Inject constructor(
    val context: TaskExecutor,
    val networkInfo: SessionState,
    val sender: DeviceInfo,
    val sessionInfo: DeviceInfo2,
    val appInfo: TimeSync,
    val debugValues: SdkDebugValues,
    val config: RemoteConfig,
    val retryScheduler: SessionWatchdog,
    val preferences: ConnectivityChecker,
    val idProvider: IdProvider
) {
    /**
     * Repeating task built by start; each run reposts itself on context.handler after
     * config.getRetryDelay() unless stopped is set.
     */
    var flushTask: Runnable? = null
    val logger: Logger2
    private var filter: EventFilter? = null
    /**
     * stop only sets this flag and removes nothing from the handler, so a run that is already
     * posted still executes once and then does not repost.
     */
    var stopped = false
    /**
     * Set just before the main batch is sent and cleared in its callback for every status, as well
     * as by start and stop; canSend returns false while it is set.
     */
    var sending = false
    /**
     * Row count per event name at the moment of the latest flush snapshot. trimSentEvents uses it
     * to drop only the rows that were in the sent batch, because merges can add rows while the
     * request is out.
     */
    private var sentRowCounts: Map<String, Int> = HashMap()

    init {
        // The watchdog callback forces a flush with true, which is forwarded to
        // retryScheduler.startSession through tryTimedSend; the lambda returns null to satisfy its
        // return type.
        retryScheduler.setCallback {
            tryFlush(true)
            null
        }
        logger = Logger2(this)
        if (pendingEvents == null) pendingEvents = HashMap()
    }

    /**
     * When a filter is set, submitEvent queues only events for which accept returns true; a null
     * filter accepts everything.
     */
    interface EventFilter {
        fun accept(event: BaseEvent?): Boolean
    }

    fun setFilter(filter: EventFilter?) {
        this.filter = filter
    }

    /**
     * The first event of a name is stored as it is and later ones are merged into it; a null event
     * throws on the !! assertion.
     */
    fun addEvent(event: BaseEvent?) {
        if (pendingEvents.get(event!!.eventName) == null) {
            pendingEvents[event.eventName] = event
        } else {
            mergeEvent(event)
        }
    }

    /**
     * After merging, a sensor event holding more than 40 rows is cut with keepLast(40); for
     * example 30 rows plus 15 gives 45, which triggers the cut, while non-sensor events are not
     * capped here.
     */
    fun mergeEvent(event: BaseEvent?) {
        val existing = pendingEvents[event!!.eventName]
        if (existing != null) {
            existing.merge(event)
            if (shouldFlush(existing)) {
                existing.keepLast(MAX_ROWS_PER_BATCH)
            }
        }
    }

    @Synchronized
    fun enqueue(event: BaseEvent?) {
        // Only the post is synchronized; filtering, adding and the flush check run later in
        // submitEvent on whatever context.post schedules.
        context.post { submitEvent(event) }
    }

    /**
     * Any exception from the filter, a null event or the flush is caught and ignored, so the event
     * is dropped without notice.
     */
    fun submitEvent(event: BaseEvent?) {
        try {
            val currentFilter = filter
            if (currentFilter == null || currentFilter.accept(event)) {
                addEvent(event)
                // countEvents sums getTotalSize over every pending event on each submission, and a
                // MOBILE_SESSION_END event flushes at once instead of waiting for the timer.
                if (countEvents() > MAX_PENDING_EVENTS || (event!!.eventName == EventType2.MOBILE_SESSION_END.code)) {
                    tryFlush(true)
                    return
                }
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * True only for names in sensorEventNames with more than MAX_ROWS_PER_BATCH (40) rows;
     * mergeEvent uses it to decide when to trim.
     */
    fun shouldFlush(event: BaseEvent): Boolean {
        return event.rows.size > MAX_ROWS_PER_BATCH && (sensorEventNames.contains(event.eventName))
    }

    fun getEventCounter(): Int {
        return eventCounter
    }

    fun getPendingEvents(): MutableMap<String, BaseEvent> {
        return pendingEvents
    }

    fun getTotalCount(): Int {
        return totalCount
    }

    fun countEvents(): Int {
        var total = 0
        for (event in pendingEvents.values) {
            total += event.getTotalSize()
        }
        return total
    }

    /**
     * Replaces the rows of the matching type with its last three rows, or its last two for
     * KEEP_ALIVE; for example, rows 0..9 become rows 7, 8 and 9. flushOverflowing calls it only
     * when the type holds more than three rows.
     */
    fun trimEventType(eventType: String?) {
        for (entry in pendingEvents.entries) {
            if (entry.key == eventType) {
                val rows = ArrayList<MutableList<Any?>>()
                if (eventType != EventType2.KEEP_ALIVE.code) {
                    try {
                        rows.add(entry.value.rows[entry.value.rows.size - 3])
                    } catch (e: Exception) {
                        throw RuntimeException(e)
                    }
                }
                rows.add(entry.value.rows[entry.value.rows.size - 2])
                rows.add(entry.value.rows[entry.value.rows.size - 1])
                entry.value.rows = rows
            }
        }
    }

    fun clear() {
        pendingEvents.clear()
    }

    /**
     * Runs after a status-0 reply and cuts every known event type holding more than three rows
     * down to its tail through trimEventType, which limits growth while sends keep failing that
     * way.
     */
    fun flushOverflowing() {
        for (eventType in EventType2.all()) {
            var eventCount = 0
            for (entry in pendingEvents.entries) {
                if (entry.key == eventType.code) {
                    eventCount = entry.value.rows.size
                }
            }
            if (eventCount > 3) {
                trimEventType(eventType.code)
            }
        }
    }

    /**
     * Logs the canSend result. When sending is not possible it logs the networkInfo identifiers;
     * otherwise it may add a keep-alive event and then flushes.
     */
    fun tryFlush(isSensorEvent: Boolean) {
        var result = canSend()
        logger.logInfoWithPrefix(
            ypncmcas.t.a(81144),
            *arrayOf(if (result) ypncmcas.t.a(81142) else ypncmcas.t.a(81143))
        )
        if (!result) {
            logger.logInfoWithPrefix(
                ypncmcas.t.a(81145),
                *arrayOf(
                    networkInfo.region,
                    networkInfo.userId,
                    networkInfo.deviceId,
                    networkInfo.accessToken?.let { "***" }
                )
            )
        } else {
            // The keep-alive event is added before flush so that it travels in the same batch.
            tryTimedSend(isSensorEvent)
            flush()
        }
    }

    fun tryTimedSend(isSensorEvent: Boolean) {
        // canSend is checked again here, and a keep-alive event is queued only when startSession
        // accepts the freshly provided id.
        if (canSend() && retryScheduler.startSession(idProvider.provideId(), isSensorEvent)) {
            this.addEvent(retryScheduler.buildKeepAliveMetadata())
        }
    }

    @Synchronized
    fun flush() {
        try {
            if (canSend() && !pendingEvents.isEmpty()) {
                // Must run before the snapshot on the next line, because it may remove
                // MOBILE_CONTROL_FLOW from pendingEvents; its result decides whether control-flow
                // connectivity is recorded against the main region below.
                val isEnvSent = flushControlFlow()
                // Copies the values so the batch stays fixed even if pendingEvents changes while
                // the request is out.
                val events: List<BaseEvent> = ArrayList(pendingEvents.values)
                sentRowCounts = events.associate { it.eventName to it.rows.size }
                val body = buildBatch(events)
                // Set before send so that canSend blocks further main flushes until the callback
                // clears it.
                sending = true
                sender.send(config.getRegionOverride(), body) { response ->
                    val statusCode = response.getStatusCode()
                    logger.logInfoWithPrefix(
                        ypncmcas.t.a(81139),
                        *arrayOf(statusCode)
                    )
                    // On a 2xx reply, data connectivity is recorded as up, plus control-flow
                    // connectivity when that event rode in this batch; each event name is reported
                    // to debugValues, and only the sent rows are removed.
                    if (statusCode in 200..299) {
                        preferences.recordSessionDataConnectivity(
                            config.getRegionOverride(),
                            true
                        )
                        if (isEnvSent) {
                            preferences.recordSessionControlFlowConnectivity(
                                config.getRegionOverride(),
                                true
                            )
                        }
                        markEventsSent(body)
                        trimSentEvents(events)
                    } else if (statusCode == 0) {
                        flushOverflowing()
                        if (isEnvSent) {
                            preferences.recordSessionControlFlowConnectivity(
                                config.getRegionOverride(),
                                false
                            )
                        }
                        preferences.recordSessionDataConnectivity(config.getRegionOverride(), false)
                    }
                    // Cleared for every status, so the next timer run or submission can send
                    // again.
                    sending = false
                    null
                }
            }
        } catch (ignored: Exception) {
            // An exception thrown while building or starting the send discards every pending
            // event.
            pendingEvents.clear()
        }
    }

    /**
     * When defaultSeed is set and differs from testRegion and MOBILE_ENV is pending, the
     * control-flow event is removed and sent with MOBILE_ENV to defaultSeed; a failed send puts it
     * back. MOBILE_ENV stays pending, so it also rides in the main
     * batch. Returns true only when the control-flow event stays in the main batch, so its
     * connectivity is recorded against the main region.
     */
    fun flushControlFlow(): Boolean {
        val seed = RemoteConfig.defaultSeed
        // The returned flag is true only when seed equals this value and control flow is still
        // pending; with a null seed it is false even when control flow rides in the main batch.
        val testRegion = ypncmcas.t.a(81146)
        if (seed != null && seed != testRegion) {
            if (pendingEvents.containsKey(EventType2.MOBILE_CONTROL_FLOW.code) && pendingEvents.containsKey(EventType2.MOBILE_ENV.code)) {
                val flowEvent = pendingEvents.remove(EventType2.MOBILE_CONTROL_FLOW.code)
                val envEvent = pendingEvents.get(EventType2.MOBILE_ENV.code)
                val events = ArrayList<BaseEvent>()
                events.add(flowEvent!!)
                // MOBILE_ENV is pending here, as checked above.
                events.add(envEvent!!)
                val body = buildBatch(events)
                // This separate send neither checks nor sets sending, so it can overlap the main
                // batch sent right after it.
                sender.send(RemoteConfig.defaultSeed, body) { response ->
                    val statusCode = response.getStatusCode()
                    logger.logInfoWithPrefix(ypncmcas.t.a(81137), *arrayOf(statusCode))
                    when (statusCode) {
                        in 200..299 -> {
                            preferences.recordSessionControlFlowConnectivity(
                                RemoteConfig.defaultSeed,
                                true
                            )
                            markEventsSent(body)
                        }
                        0 -> {
                            preferences.recordSessionControlFlowConnectivity(
                                RemoteConfig.defaultSeed,
                                false
                            )
                        }
                    }
                    if (statusCode !in 200..299) {
                        // When a newer control-flow event arrived during the request, put returns
                        // it and its rows are merged into the restored event, so neither set is
                        // lost.
                        val newer = pendingEvents.put(EventType2.MOBILE_CONTROL_FLOW.code, flowEvent!!)
                        if (newer != null) flowEvent!!.merge(newer)
                    }
                    null
                }
            }
        }
        return pendingEvents.containsKey(EventType2.MOBILE_CONTROL_FLOW.code) && RemoteConfig.defaultSeed != null && RemoteConfig.defaultSeed == testRegion
    }

    /**
     * Each key of body.extra is one event name written by buildBatch, and each is reported to
     * debugValues as sent.
     */
    fun markEventsSent(body: DeviceInfoRecord) {
        val extras = body.extra
        val keys = extras.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            debugValues.updateEventSent(key)
        }
    }

    /**
     * Every event's renumberRows receives the running totalCount, and the returned value is stored
     * back, so numbering carries on across events and across batches.
     */
    fun buildBatch(events: List<BaseEvent>): DeviceInfoRecord {
        for (event in events) {
            totalCount = event.renumberRows(totalCount)
            if (Logger2.isVerboseEnabled()) {
                event.toString()
                if (event.eventName == EventType2.KEEP_ALIVE.code) {
                    val timestamp = event.rows[0][1] as Long
                    logger.logInfoWithPrefix(ypncmcas.t.a(81140), *arrayOf(Date(timestamp)))
                }
            }
        }
        val record = DeviceInfoRecord()
        // Post-increment: the first batch gets sequence 0, and every batch, control-flow batches
        // included, advances the shared counter.
        record.sequence = eventCounter++
        record.manufacturer = networkInfo.deviceId
        record.model = networkInfo.userId
        record.name = networkInfo.region
        record.osVersion = sessionInfo.androidId
        record.timestamp = appInfo.getCurrentTime()
        record.count = 1
        record.locale = ypncmcas.t.a(81141)
        val json = JSONObject()
        try {
            // A JSONException ends the loop early, so events after the failing one are missing
            // from extra.
            for (event in events) {
                json.put(event.eventName, event.toJson())
            }
        } catch (ignored: JSONException) {
        }
        record.extra = json
        return record
    }

    /**
     * For each sent event still pending, the row count from the snapshot decides the outcome. When
     * it is at least the current row count, the whole event is removed; otherwise that many
     * leading rows go. For example, 12 sent rows with 15 now pending leaves the 3 newer rows. A
     * name missing from the snapshot falls back to the event's current size.
     */
    @Synchronized
    fun trimSentEvents(list: List<BaseEvent>) {
        for (iteratorEvent in list) {
            if (pendingEvents.containsKey(iteratorEvent.eventName)) {
                val eventSize = sentRowCounts[iteratorEvent.eventName] ?: iteratorEvent.rows.size
                if (eventSize >= pendingEvents.get(iteratorEvent.eventName)!!.rows.size) {
                    pendingEvents.remove(iteratorEvent.eventName)
                } else {
                    pendingEvents.get(iteratorEvent.eventName)!!.removeFirstRows(eventSize)
                }
            }
        }
    }

    /**
     * Resets both flags and schedules the first timed flush one retry delay from now; each run
     * passes whether anything is pending to tryFlush.
     */
    fun start() {
        logger.logInfoWithPrefix(ypncmcas.t.a(81147))
        stopped = false
        sending = false
        flushTask = object : Runnable {
            override fun run() {
                logger.logInfoWithPrefix(ypncmcas.t.a(20486))
                tryFlush(!pendingEvents.isEmpty())
                if (!stopped) {
                    context.handler.postDelayed(flushTask!!, config.getRetryDelay())
                }
            }
        }
        context.handler.postDelayed(flushTask!!, config.getRetryDelay())
    }

    fun stop() {
        stopped = true
        sending = false
        logger.logInfoWithPrefix(ypncmcas.t.a(81148))
    }

    /**
     * Requires networkInfo to report ready and no main batch in flight.
     */
    fun canSend(): Boolean {
        return networkInfo.isReady() && !sending
    }

    companion object {
        init {
            ypncmcas.t.a(EventQueue::class.java, 1180)
        }

        const val initialTime = 0L
        const val initialCount = 0
        private const val MAX_ROWS_PER_BATCH = 40
        private const val MAX_PENDING_EVENTS = 100000

        var eventCounter = 0
        var totalCount = 0
        /**
         * Shared by every EventQueue instance and reachable directly through the companion, so all
         * queues read and write the same pending events.
         */
        var pendingEvents: MutableMap<String, BaseEvent> = HashMap()
        /**
         * Event names whose row lists mergeEvent caps at MAX_ROWS_PER_BATCH.
         */
        val sensorEventNames: MutableSet<String> = HashSet(
            listOf(
                EventType2.MOBILE_ACCELEROMETER.code,
                EventType2.MOBILE_GYROSCOPE.code,
                EventType2.MOBILE_LIGHT.code,
                EventType2.MOBILE_ORIENTATION.code,
                EventType2.MOBILE_PROXIMITY.code,
                EventType2.MOBILE_TOUCH.code,
                EventType2.MOBILE_SCREEN_ORIENTATION.code,
                EventType2.MOBILE_SLIDES.code
            )
        )

        /**
         * Resets the session-scoped counters and pending events.
         */
        fun resetState() {
            eventCounter = 0
            totalCount = 0
            if (pendingEvents != null) {
                // The map is cleared in place, so references obtained earlier from
                // getPendingEvents also see it empty.
                pendingEvents.clear()
            } else {
                pendingEvents = HashMap()
            }
        }
    }
}
