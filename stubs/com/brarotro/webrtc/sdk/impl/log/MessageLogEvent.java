// STAND-IN (outside code): missing SDK class, written from its callers.
package com.brarotro.webrtc.sdk.impl.log;

import lombok.AllArgsConstructor;

/** One SDK log line of a call: its level as the event name, the message, when, and the call. */
@lombok.Data
public class MessageLogEvent {
    private final String event;
    private final Data data;
    private final long timestamp;
    private final String callId;

    public MessageLogEvent(String level, String message, long timestamp, String callId) {
        this(level, new Data(message), timestamp, callId);
    }

    private MessageLogEvent(String event, Data data, long timestamp, String callId) {
        this.event = event;
        this.data = data;
        this.timestamp = timestamp;
        this.callId = callId;
    }

    @lombok.Data
    @AllArgsConstructor
    public static class Data {
        private final String message;
    }
}
