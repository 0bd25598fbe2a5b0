// STAND-IN (outside code): missing SDK class, written from its callers.
package com.brarotro.webrtc.sdk.api.call;

import com.brarotro.webrtc.sdk.api.device.AudioDeviceManager;
import com.brarotro.webrtc.sdk.api.event.listener.NetworkQualityEventListener;
import com.brarotro.webrtc.sdk.api.exception.ActionFailedException;
import com.brarotro.webrtc.sdk.api.model.CallStatus;
import com.brarotro.webrtc.sdk.api.model.endpoint.Endpoint;
import com.brarotro.webrtc.sdk.api.options.AudioOptions;
import com.brarotro.webrtc.sdk.api.options.CallOptions;
import java.util.Date;
import java.util.Map;

public interface Call {
    Map<String, String> customData();

    String id();

    CallStatus status();

    int duration();

    Date startTime();

    Date establishTime();

    Date endTime();

    Endpoint source();

    Endpoint destination();

    void mute(boolean mute) throws ActionFailedException;

    boolean muted();

    void speakerphone(boolean speakerphone);

    boolean speakerphone();

    void sendDTMF(String dtmf) throws ActionFailedException;

    void setNetworkQualityEventListener(NetworkQualityEventListener networkQualityEventListener);

    NetworkQualityEventListener getNetworkQualityEventListener();

    void hangup();

    AudioDeviceManager audioDeviceManager();

    void audioQualityMode(AudioOptions.AudioQualityMode audioQualityMode);

    AudioOptions.AudioQualityMode audioQualityMode();

    Endpoint counterpart();

    CallOptions options();
}
