// STAND-IN (outside code): missing SDK class, written from its callers.
package com.brarotro.webrtc.sdk.impl.log;

import com.brarotro.webrtc.sdk.impl.gateway.Gateway;
import com.brarotro.webrtc.sdk.impl.gateway.socket.RequestFactory;
import com.brarotro.webrtc.sdk.impl.util.AccessToken;
import com.brarotro.webrtc.sdk.logging.LogLevel;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the SDK's call logs and stats events. Error lines are sent over the gateway by
 * submitErrors; submitLogs hands the rest to the log collector, which is not reached here (the
 * collected events are dropped).
 */
public final class LogService {
    public static final LogService shared = new LogService();

    private final List<Object> logs = new ArrayList<>();
    private final List<MessageLogEvent> errors = new ArrayList<>();
    private AccessToken token;

    private LogService() {
    }

    public synchronized void setToken(AccessToken token) {
        this.token = token;
    }

    public synchronized AccessToken getToken() {
        return token;
    }

    public synchronized void addLog(Object event) {
        if (event instanceof MessageLogEvent && LogLevel.ERROR.name().equals(((MessageLogEvent) event).getEvent())) {
            errors.add((MessageLogEvent) event);
        } else {
            logs.add(event);
        }
    }

    public synchronized void submitLogs() {
        logs.clear();
    }

    public synchronized void submitErrors(Gateway gateway) {
        if (errors.isEmpty() || !gateway.isConnected()) {
            return;
        }
        gateway.sendMessage(RequestFactory.error(new ArrayList<>(errors)));
        errors.clear();
    }
}
