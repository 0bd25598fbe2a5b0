/*
 * Buffers JSON event payloads in memory and sends them in batches through the shared Sender, one
 * request at a time. addEvent throttles by payload timestamp, queues the event and tries an
 * immediate send, while startSendingQueuedEvents and the main-thread timer drive delayed sends.
 * takeEvents cuts each batch by count and estimated UTF-8 size. The success and failure callbacks
 * check the responding sender and request UUID before clearing eventsInFlight, and connectivity
 * failures put the batch back at the queue head with a doubling delay. State is touched on the
 * main thread, as the assertOnMain checks require, and the queue can be written to and restored
 * from a file.
 */
package com.melvalor.android.internal;

import com.melvalor.android.internal.util.DeviceUtil;
import com.melvalor.android.internal.util.JSONUtil;
import com.melvalor.android.internal.util.Logger;
import com.melvalor.android.internal.util.NetworkingUtil;
import com.melvalor.android.internal.util.Persistence;
import com.melvalor.android.internal.util.SafetyUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import strings.StringLookup;

class QueuedEventSender {
    /**
     * Caps on a single request: at most 50 events and 100 KiB (102400 bytes) of estimated JSON per
     * batch; the byte cap also rejects any single event larger than it at enqueue time.
     */
    private static final int MAX_EVENTS_IN_BATCH = 50;
    private static final int MAX_ESTIMATED_BYTES_IN_HTTP_REQUEST = 1024 * 100;
    /**
     * Cap of 1 MiB (1048576 bytes) on the estimated size of everything waiting in eventQueue;
     * trimExcessEvents drops the oldest events beyond it.
     */
    private static final int MAX_ESTIMATED_BYTES_IN_QUEUE = 1024 * 1024;
    private static final String EVENTS_FILENAME = null;

    private Sender sender;
    private Config config;

    private long delayOnResumeMs;
    /**
     * Event count and window length for throttling in addEvent; reset sets 50 events per 10000 ms,
     * and updateConfig may override both.
     */
    private int throttleLimit; // number of events
    private long throttleIntervalMs;
    private int maxEventsInQueue;
    /**
     * Failure backoff bounds: the first connectivity failure waits 1000 ms, each further one
     * doubles the wait, capped at 600000 ms.
     */
    private long minDelayOnFailureMs; // min ms to wait to send events again on failure
    private long maxDelayOnFailureMs; // max ms to wait to send events again on failure



    /**
     * Start of the current throttling window in payload-timestamp ms (0 means no window yet) and
     * how many events arrived in it.
     */
    private long countAddedIntervalStartMs;
    private int countAddedThisInterval;

    private ArrayList<JSONObject> eventQueue = new ArrayList<>();
    /**
     * Running sum of estimateSizeOfEvent over eventQueue; it must be adjusted whenever events
     * enter or leave the queue, since trimExcessEvents relies on it.
     */
    private int estimatedBytesInEventQueue;

    private long queueSendDelayMs; // ms to wait before next queue send - 0 initially, doubled on failure

    /**
     * Batch of the one outstanding request and its UUID from sendEvents; a non-null eventsInFlight
     * blocks every new send until a callback clears it.
     */
    private JSONArray eventsInFlight;
    private UUID uuid;
    private boolean started; // set by startSendingQueuedEvents, cleared by stopSendingQueuedEvents

    /**
     * Optional listeners notified after each matching send result; held weakly, so a listener that
     * is otherwise unreferenced is skipped.
     */
    volatile WeakReference<Sender.SuccessJsonArrayCallback> weakSuccessCallback;
    volatile WeakReference<Sender.FailureCallback> weakFailureCallback;

    private static final String TAG = null;

    static {
        // prepares this class's entries in the string lookup
        StringLookup.register(QueuedEventSender.class, 1157);
    }

    QueuedEventSender() {
        // The persisted array is read before reset(), which clears the queue and deletes a file,
        // then inserted at the head so these older events stay ahead of new ones.
        JSONArray lastEventsBeforeCrash = Persistence.loadJSONArrayFromFile(StringLookup.get(17686));
        reset();
        if (lastEventsBeforeCrash != null) {
            addEventsToQueue(lastEventsBeforeCrash, 0);
        }
    }

    void reset() {
        queueSendDelayMs = 0;
        delayOnResumeMs = 0;
        throttleIntervalMs = 10000;
        throttleLimit = 50;
        maxEventsInQueue = 1000;
        minDelayOnFailureMs = 1000;
        maxDelayOnFailureMs = 600000;
        started = false;

        // Cancelling first stops a pending timer from sending after the defaults are reset;
        // clear() then drops the in-flight UUID so late callbacks for it are ignored.
        nextQueueSendTimer.cancel();
        clear();

        weakSuccessCallback = null;
        weakFailureCallback = null;

        config = DependencyManager.getConfig();
        sender = DependencyManager.getSender();

        updateConfig();
    }

    void clear() {
        uuid = null;
        eventsInFlight = null;
        eventQueue.clear();
        estimatedBytesInEventQueue = 0;
        countAddedIntervalStartMs = 0;
        countAddedThisInterval = 0;
        deleteFile();
    }

    void updateConfig() {
        if (config == null) {
            return;
        }

        // Time settings come in seconds and are converted to ms, e.g. 2.5 gives 2500; a missing
        // key keeps the value reset() set.
        Number delaySecsNum = config.objectForKey(Number.class, StringLookup.get(17715), false);
        if (delaySecsNum != null) {
            delayOnResumeMs = (long)(delaySecsNum.doubleValue() * 1000);
        }
        Number throttleLimitNum = config.objectForKey(Number.class, StringLookup.get(17716), false);
        if (throttleLimitNum != null) {
            throttleLimit = throttleLimitNum.intValue();
        }
        Number throttleSecsNum = config.objectForKey(Number.class, StringLookup.get(17717), false);
        if (throttleSecsNum != null) {
            throttleIntervalMs = (long)(throttleSecsNum.doubleValue() * 1000);
        }
        Number maxEventsInQueueNum = config.objectForKey(Number.class, StringLookup.get(17718), false);
        if (maxEventsInQueueNum != null) {
            maxEventsInQueue = maxEventsInQueueNum.intValue();
        }
    }

    void addEvent(JSONObject payload) {
        SafetyUtil.assertOnMain();
        if (payload == null) {
            String errorMsg = StringLookup.get(17702);
            SafetyUtil.assertFail(0, errorMsg, null, false);
            handleFailureCallback(null, null,
                    new RuntimeException(errorMsg));
            return;
        }
        // The payload's own timestamp drives throttling, so events fall into windows by the time
        // they carry, not by when they arrive.
        Long timestamp = JSONUtil.getLong(payload, StringLookup.get(17703));
        if (timestamp == null) {
            Logger.log(4000, StringLookup.get(17704), null, StringLookup.get(17705));
            timestamp = System.currentTimeMillis();
        }

        // A window opens on the first event or once the timestamp is more than throttleIntervalMs
        // past its start. With defaults, a window opened at t=1000 covers up to t=11000 inclusive;
        // the 51st event in it is logged and dropped, not queued.
        if (countAddedIntervalStartMs == 0
                || timestamp - countAddedIntervalStartMs > throttleIntervalMs) {
            countAddedIntervalStartMs = timestamp;
            countAddedThisInterval = 1;
        } else {
            ++countAddedThisInterval;
            if (countAddedThisInterval > throttleLimit) {
                Logger.log(1000, StringLookup.get(17704), null, StringLookup.get(17707), Integer.toString(throttleLimit),
                        StringLookup.get(17708), Long.toString(throttleIntervalMs), StringLookup.get(17706));
                return;
            }
        }

        JSONArray events = new JSONArray();
        events.put(payload);
        enqueueEventsWithoutTriggeringSend(events);
        // Sends at once only when idle and no timer is pending, so a resume or backoff delay is
        // not skipped by new events.
        sendQueuedEventsUnlessAlreadyDelayed();
    }

    void startSendingQueuedEvents() {
        SafetyUtil.assertOnMain();
        if (!started) {
            Logger.log(4000, StringLookup.get(17712), null, StringLookup.get(17711));
            // The resume delay is applied only on the transition from stopped to started; repeated
            // calls just restart the timer with the current delay.
            queueSendDelayMs = delayOnResumeMs;
            started = true;
        }
        sendQueuedEventsAfterDelay();
    }

    void stopSendingQueuedEvents() {
        SafetyUtil.assertOnMain();
        // Cancelling the timer and clearing started stops future sends; a request already in
        // flight still completes and its callback runs.
        nextQueueSendTimer.cancel();
        if (started) {
            Logger.log(4000, StringLookup.get(17714), null, StringLookup.get(17713));
        }
        started = false;
    }

    void deleteFile() {
        Persistence.deleteFilename(StringLookup.get(17709));
    }

    void saveToFile() {
        SafetyUtil.assertOnMain();
        // ArrayList.toString joins each JSONObject's JSON text with commas inside brackets,
        // producing a JSON array; the batch in eventsInFlight is not in eventQueue and so is not
        // written.
        String json = eventQueue.toString();
        Persistence.saveRawJSONToFile(StringLookup.get(17710), json);
    }

    private void enqueueEventsWithoutTriggeringSend(JSONArray events) {
        addEventsToQueue(events, eventQueue.size());
    }

    private void sendQueuedEventsAfterDelay() {
        if (eventsInFlight == null
                && started) {
            // Nothing is scheduled while a request is outstanding or while stopped; the success or
            // failure callback schedules the next send instead.
            nextQueueSendTimer.restartWithDelay(queueSendDelayMs);
        }
    }

    private void sendQueuedEventsUnlessAlreadyDelayed() {
        if (eventsInFlight == null
                && nextQueueSendTimer.isCancelledOrNotStarted()
                && started) {
            sendQueuedEvents();
        }
    }

    private void sendQueuedEvents() {
        SafetyUtil.assertOnMain();
        if (eventsInFlight != null) {
            return;
        }

        // An empty queue or no events URI ends the cycle and resets the delay to 0, so the next
        // send after new events is not held back by an old backoff.
        if (eventQueue.size() == 0) {
            queueSendDelayMs = 0;
            return;
        }

        if (sender.uriEvents == null) {
            queueSendDelayMs = 0;
            return;
        }

        // takeEvents removes the batch from eventQueue; it exists only in eventsInFlight until a
        // callback either drops it or puts it back.
        JSONArray events = takeEvents();
        if (events.length() > 0) {
            Logger.log(4000, StringLookup.get(17694), null, StringLookup.get(17693),
                    Integer.toString(events.length()), StringLookup.get(17692));

            eventsInFlight = events;
            // The callbacks are passed weakly; the final fields below keep them reachable for as
            // long as this object lives.
            uuid = sender.sendEvents(events, DeviceUtil.timeZoneString(),
                    new WeakReference<Sender.SuccessJsonArrayCallback>(sendSuccessCallback),
                    new WeakReference<Sender.FailureCallback>(sendFailureCallback));
        }
    }

    private JSONArray takeEvents() {
        JSONArray events = new JSONArray();
        int totalSize = 0;
        int i = 0;
        // Events are taken oldest first, stopping before the event that would push the total past
        // 102400 bytes or after the 50th. Because addEventsToQueue rejects larger events, the head
        // event fits on its own, so a non-empty queue gives a non-empty batch.
        while (i < eventQueue.size()) {
            JSONObject event = eventQueue.get(i);
            int size = estimateSizeOfEvent(event);
            totalSize += size;
            if (totalSize > MAX_ESTIMATED_BYTES_IN_HTTP_REQUEST) {
                break;
            }
            events.put(event);
            estimatedBytesInEventQueue -= size;

            i++;
            if (i >= MAX_EVENTS_IN_BATCH) {
                break;
            }
        }
        // Removing the first i entries keeps the queue in step with the batch and with the byte
        // count already reduced above.
        eventQueue.subList(0, i).clear();
        return events;
    }

    // Inserts the given events at addAtIndex, skipping entries that are not objects or are too large.
    private void addEventsToQueue(JSONArray events, int addAtIndex) {
        // Sizes are summed only for accepted events, so the byte counter matches what is inserted;
        // non-objects and oversized events are logged and dropped.
        int totalSize = 0;
        final ArrayList<JSONObject> eventsToEnqueue = new ArrayList<>();
        for (int i = 0; i < events.length(); i++) {
            JSONObject event = JSONUtil.arrayGetJSONObject(events, i);
            if (event == null) {
                Object gotWrongType = JSONUtil.arrayGet(events, i);
                String description = gotWrongType != null ? gotWrongType.toString() : null;
                Logger.log(1000, StringLookup.get(17687), null, StringLookup.get(17688), description);
            } else {
                int size = estimateSizeOfEvent(event);
                if (size > MAX_ESTIMATED_BYTES_IN_HTTP_REQUEST) {
                    Logger.log(1000, StringLookup.get(17687), null, StringLookup.get(17689));
                } else {
                    totalSize += size;
                    eventsToEnqueue.add(event);
                }
            }
        }
        estimatedBytesInEventQueue += totalSize;
        if (eventsToEnqueue.size() > 0) {
            Logger.log(3000, StringLookup.get(17687), null, StringLookup.get(17691),
                    Integer.toString(eventsToEnqueue.size()), StringLookup.get(17690));
            // Index 0 puts restored or retried events ahead of newer ones; eventQueue.size()
            // appends.
            eventQueue.addAll(addAtIndex, eventsToEnqueue);
            trimExcessEvents();
        }
    }

    private int estimateSizeOfEvent(JSONObject event) {
        String jsonStr = event.toString();
        return jsonStr.getBytes(Constants.CHARSET_UTF_8).length;
    }

    private void trimExcessEvents() {
        // Excess is removed from the head, the oldest events, which includes any batch just put
        // back after a failure. E.g. with a limit of 1000 and 1005 queued, the first 5 go.
        boolean trimByCount = eventQueue.size() > maxEventsInQueue;
        if (trimByCount) { // trim by count
            Logger.log(1000, StringLookup.get(17695), null, StringLookup.get(17697),
                    Integer.toString(eventQueue.size()), StringLookup.get(17698), Integer.toString(maxEventsInQueue), StringLookup.get(17696));
            int numExcess = eventQueue.size() - maxEventsInQueue;
            for (int i = 0; i < numExcess; i++) {
                estimatedBytesInEventQueue -= estimateSizeOfEvent(eventQueue.get(i));
            }
            eventQueue.subList(0, numExcess).clear();
        }

        // Walks from the head subtracting each event's size until the estimate is at most 1048576,
        // then removes that many; after a count trim the size is checked too.
        if (trimByCount || estimatedBytesInEventQueue > MAX_ESTIMATED_BYTES_IN_QUEUE) { // trim by size
            int numToRemove = 0;
            int cappedSize = estimatedBytesInEventQueue;
            for (JSONObject event : eventQueue) {
                if (cappedSize <= MAX_ESTIMATED_BYTES_IN_QUEUE) {
                    break;
                }
                numToRemove++;
                cappedSize -= estimateSizeOfEvent(event);
            }
            if (numToRemove > 0) {
                Logger.log(1000, StringLookup.get(17695), null,
                        StringLookup.get(17700), Integer.toString(MAX_ESTIMATED_BYTES_IN_QUEUE), StringLookup.get(17701), Integer.toString(numToRemove), StringLookup.get(17699));
                eventQueue.subList(0, numToRemove).clear();
            }
            estimatedBytesInEventQueue = cappedSize;
        }

    }

    private void handleSuccessCallback(UUID uuid, Sender.Response response, JSONArray payload) {
        SafetyUtil.assertOnMain();
        if (weakSuccessCallback != null) {
            Sender.SuccessJsonArrayCallback callback = weakSuccessCallback.get();
            if (callback != null) {
                callback.onSendSuccessJsonArray(this, uuid, response, payload);
            }
        }
    }

    private void handleFailureCallback(UUID uuid, Sender.Response response, Exception exception) {
        SafetyUtil.assertOnMain();
        if (weakFailureCallback != null) {
            Sender.FailureCallback callback = weakFailureCallback.get();
            if (callback != null) {
                callback.onSendFailure(this, uuid, response, exception);
            }
        }
    }

    private final SafetyUtil.Timer nextQueueSendTimer = new SafetyUtil.Timer(SafetyUtil.sMainHandler, new SafetyUtil.SafeRunnable() {
        @Override
        public void runImpl() {
            // A cancelled or unstarted timer makes the run do nothing; otherwise it cancels itself
            // first so isCancelledOrNotStarted is true again when later sends check it.
            if (nextQueueSendTimer.isCancelledOrNotStarted()) {
                return;
            }
            nextQueueSendTimer.cancel();
            sendQueuedEvents();
        }
    });

    private final Sender.SuccessJsonArrayCallback sendSuccessCallback = new Sender.SuccessJsonArrayCallback() {
        @Override
        public void onSendSuccessJsonArray(Object sender, UUID uuid, Sender.Response response, JSONArray payload) {
            SafetyUtil.assertOnMain();
            // Responses from another Sender instance, or for a UUID other than the outstanding one
            // (e.g. after clear()), are ignored so stale results cannot free or resend the current
            // batch.
            if (sender != QueuedEventSender.this.sender) {
                return;
            }
            if (!uuid.equals(QueuedEventSender.this.uuid)) {
                return;
            }

            Logger.log(3000, StringLookup.get(71999), null, StringLookup.get(71998),
                    Integer.toString(eventsInFlight.length()), StringLookup.get(71997));

            handleSuccessCallback(uuid, response, payload);

            // Success ends any backoff streak: the delay returns to 0 and the next batch is sent
            // at once if still started and idle.
            nextQueueSendTimer.cancel();
            queueSendDelayMs = 0;
            eventsInFlight = null;
            QueuedEventSender.this.uuid = null;

            sendQueuedEventsUnlessAlreadyDelayed();
        }
    };

    private final Sender.FailureCallback sendFailureCallback = new Sender.FailureCallback() {
        @Override
        public void onSendFailure(Object sender, UUID uuid, Sender.Response response, Exception exception) {
            SafetyUtil.assertOnMain();
            if (sender != QueuedEventSender.this.sender) {
                return;
            }
            if (!uuid.equals(QueuedEventSender.this.uuid)) {
                return;
            }

            handleFailureCallback(uuid, response, exception);

            // A nonzero connectivity problem keeps the batch for retry: it goes back to the head
            // and the wait grows 1000, 2000, 4000 ms and so on, reaching 512000 on the tenth
            // failure and the 600000 ms cap on the eleventh.
            if (NetworkingUtil.connectivityProblemForError(exception) != 0) {
                Logger.log(3000, StringLookup.get(72029), null, StringLookup.get(72031),
                        Integer.toString(eventsInFlight.length()), StringLookup.get(72030), exception.toString());

                addEventsToQueue(eventsInFlight, 0);

                if (queueSendDelayMs < minDelayOnFailureMs) {
                    queueSendDelayMs = minDelayOnFailureMs;
                } else {
                    queueSendDelayMs = Math.min(queueSendDelayMs * 2, maxDelayOnFailureMs);
                }
                eventsInFlight = null;
                QueuedEventSender.this.uuid = null;

                nextQueueSendTimer.cancel();
                sendQueuedEventsAfterDelay();
            } else {
                // Any other failure drops the batch for good; the delay is reset and sending moves
                // on to the remaining queue.
                Logger.log(1000, StringLookup.get(72029), null, StringLookup.get(72033),
                        Integer.toString(eventsInFlight.length()), StringLookup.get(72032), exception.toString());

                queueSendDelayMs = 0; // clear delay streak
                eventsInFlight = null;
                QueuedEventSender.this.uuid = null;

                nextQueueSendTimer.cancel();
                sendQueuedEventsUnlessAlreadyDelayed();
            }
        }
    };

}
