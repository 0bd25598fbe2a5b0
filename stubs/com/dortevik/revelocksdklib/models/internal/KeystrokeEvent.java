// STAND-IN (outside code): missing SDK class, written from its callers in the revelock SDK.
package com.dortevik.revelocksdklib.models.internal;

/** A paste or insert in a watched field: when, and the hash of what was entered. */
public class KeystrokeEvent {
    public final long timestamp;
    public final String hash;

    public KeystrokeEvent(long timestamp, String hash) {
        this.timestamp = timestamp;
        this.hash = hash;
    }
}
