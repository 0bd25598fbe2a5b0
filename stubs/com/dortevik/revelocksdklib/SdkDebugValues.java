// STAND-IN (outside code): missing SDK class, written from its callers in the revelock SDK.
package com.dortevik.revelocksdklib;

import com.dortevik.revelocksdklib.utils.di.Injectable;

import java.util.HashMap;
import java.util.Map;

/** Counters for support: how many batches of each event type were sent. */
@Injectable
public class SdkDebugValues {
    private final Map<String, Integer> eventsSent = new HashMap<>();

    public synchronized void updateEventSent(String eventName) {
        Integer n = eventsSent.get(eventName);
        eventsSent.put(eventName, n == null ? 1 : n + 1);
    }

    public synchronized Map<String, Integer> getEventsSent() {
        return new HashMap<>(eventsSent);
    }
}
