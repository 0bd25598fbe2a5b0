// STAND-IN (outside code): missing SDK class, written from its callers.
package com.brarotro.webrtc.sdk.api.event.call;

public class ReconnectingEvent {
}
