// STAND-IN (outside code): missing SDK class, written from its callers.
package com.brarotro.webrtc.sdk.logging;

public enum LogLevel {
    DEBUG,
    INFO,
    WARNING,
    ERROR,
    OFF
}
