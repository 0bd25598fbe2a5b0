// STAND-IN (outside code): missing SDK class, written from its callers.
package com.brarotro.webrtc.sdk.api.event.listener;

import com.brarotro.webrtc.sdk.api.event.device.ActiveAudioDeviceChangedEvent;
import com.brarotro.webrtc.sdk.api.event.device.AvailableAudioDevicesChangedEvent;

public interface AudioDeviceEventListener {
    void onActiveAudioDeviceChanged(ActiveAudioDeviceChangedEvent event);
    void onAvailableAudioDevicesChanged(AvailableAudioDevicesChangedEvent event);
}
