// STAND-IN (outside code): missing SDK class, written from its callers.
package com.brarotro.webrtc.sdk.api.device;

import com.brarotro.webrtc.sdk.api.event.listener.AudioDeviceEventListener;
import com.brarotro.webrtc.sdk.api.exception.MissingPermissionsException;
import com.brarotro.webrtc.sdk.api.model.device.AudioDevice;
import java.util.Set;

public interface AudioDeviceManager {
    void setAudioDeviceEventListener(AudioDeviceEventListener audioDeviceEventListener);

    AudioDeviceEventListener getAudioDeviceEventListener();

    AudioDevice getActiveDevice();

    Set<AudioDevice> getAvailableAudioDevices();

    void selectAudioDevice(AudioDevice userSelectedAudioDevice) throws MissingPermissionsException;
}
