// STAND-IN (outside code): missing SDK class, written from its callers.
package com.brarotro.webrtc.sdk.impl.gateway;

public enum BrarotroGatewayStatus {
    OFFLINE,
    CONNECTING,
    CONNECTED,
    RECONNECTING
}
