// STAND-IN (outside code): missing SDK class, written from its callers.
package com.brarotro.webrtc.sdk.api.event.listener;

public interface EventListener<T> {
    void onEvent(T event);
}
