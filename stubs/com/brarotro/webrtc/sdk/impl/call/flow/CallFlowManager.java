// STAND-IN (outside code): missing SDK class, written from its callers.
package com.brarotro.webrtc.sdk.impl.call.flow;

/** Holds what a call needs from the device while it runs; released when it ends. */
public interface CallFlowManager {
    void afterInit();

    void afterFinished();
}
