// STAND-IN (outside code): missing SDK class, written from its callers.
package com.brarotro.webrtc.sdk.impl.device.bluetooth;

public interface BluetoothHeadsetReceiverListener {
    void onBluetoothHeadsetConnected();

    void onBluetoothHeadsetAudioConnected();

    void onBluetoothHeadsetDisconnected();

    void onBluetoothHeadsetAudioDisconnected();
}
