// STAND-IN (outside code): missing SDK class, written from its callers.
package com.brarotro.webrtc.sdk.impl.call.flow;

import android.net.wifi.WifiManager;

/** Keeps a high-performance Wi-Fi lock for the length of a call. */
public class DefaultCallFlowManager implements CallFlowManager {
    private final WifiManager.WifiLock wifiLock;

    public DefaultCallFlowManager(WifiManager.WifiLock wifiLock) {
        this.wifiLock = wifiLock;
    }

    @Override
    public void afterInit() {
        wifiLock.acquire();
    }

    @Override
    public void afterFinished() {
        if (wifiLock.isHeld()) {
            wifiLock.release();
        }
    }
}
