// STAND-IN (outside code): missing SDK class, written from its callers.
package com.brarotro.webrtc.sdk.impl.util;

public interface Supplier<T> {
    T get();
}
