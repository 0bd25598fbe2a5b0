// STAND-IN (outside code): missing SDK class, written from its callers.
package com.brarotro.webrtc.sdk.impl.util;

public interface BiConsumer<T, U> {
    void accept(T t, U u);
}
