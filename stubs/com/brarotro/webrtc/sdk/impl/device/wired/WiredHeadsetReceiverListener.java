// STAND-IN (outside code): missing SDK class, written from its callers.
package com.brarotro.webrtc.sdk.impl.device.wired;

public interface WiredHeadsetReceiverListener {
    void onWiredHeadsetConnected(String name);

    void onWiredHeadsetDisconnected();
}
