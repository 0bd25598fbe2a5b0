// STAND-IN (outside code): Microblink SDK enum, the lifecycle state of a scanning overlay (follows its fragment).
package com.microblink.fragment.overlay;

public enum OverlayState {
    DESTROYED,
    CREATED,
    STARTED,
    RESUMED
}
