/*
 * Adapts an ApplicationCall to the Call interface. Status, timing, mute, speakerphone, DTMF, the
 * network-quality listener, hangup and audio settings are forwarded to the wrapped
 * applicationCall, while the source and destination endpoints are held here. The constructor does
 * not set applicationCall, so a subclass must assign it before any forwarding method runs, or
 * those calls throw NullPointerException. counterpart and options return null at this level, and
 * subclasses that need them override them.
 */
package com.brarotro.webrtc.sdk.impl.call;

import com.brarotro.webrtc.sdk.api.call.ApplicationCall;
import com.brarotro.webrtc.sdk.api.call.Call;
import com.brarotro.webrtc.sdk.api.device.AudioDeviceManager;
import com.brarotro.webrtc.sdk.api.event.listener.NetworkQualityEventListener;
import com.brarotro.webrtc.sdk.api.exception.ActionFailedException;
import com.brarotro.webrtc.sdk.api.model.CallStatus;
import com.brarotro.webrtc.sdk.api.model.endpoint.Endpoint;
import com.brarotro.webrtc.sdk.api.options.AudioOptions;
import com.brarotro.webrtc.sdk.api.options.CallOptions;

import java.util.Date;
import java.util.Map;

public class DefaultCall implements Call{
    /**
     * Target of every forwarding method; it is left null by the constructor and assigned by
     * subclasses.
     */
    protected ApplicationCall applicationCall;

    protected Endpoint source;
    protected Endpoint destination;

    /**
     * Protected, so only subclasses and same-package code can create instances; the endpoints are
     * stored as given, null included.
     */
    protected DefaultCall(Endpoint source, Endpoint destination) {
        this.source = source;
        this.destination = destination;
    }

    /**
     * Reads through options(), which returns null in this class, so this works only in subclasses
     * that override options().
     */
    @Override
    public Map<String, String> customData() {
        return options().getCustomData();
    }

    /**
     * Identity and timing come from the wrapped call, so they reflect its state at the moment of
     * each call, not a stored copy.
     */
    @Override
    public String id() {
        return applicationCall.id();
    }

    @Override
    public CallStatus status() {
        return applicationCall.status();
    }

    @Override
    public int duration() {
        return applicationCall.duration();
    }

    @Override
    public Date startTime() {
        return applicationCall.startTime();
    }

    @Override
    public Date establishTime() {
        return applicationCall.establishTime();
    }

    @Override
    public Date endTime() {
        return applicationCall.endTime();
    }

    @Override
    public Endpoint source() {
        return source;
    }

    @Override
    public Endpoint destination() {
        return destination;
    }

    @Override
    public void mute(boolean mute) throws ActionFailedException {
        applicationCall.mute(mute);
    }

    @Override
    public boolean muted() {
        return applicationCall.muted();
    }

    @Override
    public void speakerphone(boolean speakerphone) {
        applicationCall.speakerphone(speakerphone);
    }

    @Override
    public boolean speakerphone() {
        return applicationCall.speakerphone();
    }

    @Override
    public void sendDTMF(String dtmf) throws ActionFailedException {
        applicationCall.sendDTMF(dtmf);
    }

    @Override
    public void setNetworkQualityEventListener(NetworkQualityEventListener networkQualityEventListener) {
        applicationCall.setNetworkQualityEventListener(networkQualityEventListener);
    }

    @Override
    public NetworkQualityEventListener getNetworkQualityEventListener() {
        return applicationCall.getNetworkQualityEventListener();
    }

    @Override
    public void hangup() {
        applicationCall.hangup();
    }

    @Override
    public AudioDeviceManager audioDeviceManager() {
        return applicationCall.audioDeviceManager();
    }

    @Override
    public void audioQualityMode(AudioOptions.AudioQualityMode audioQualityMode) {
        applicationCall.audioQualityMode(audioQualityMode);
    }

    @Override
    public AudioOptions.AudioQualityMode audioQualityMode() {
        return applicationCall.audioQualityMode();
    }

    /**
     * Returns null here; subclasses decide which endpoint counts as the counterpart.
     */
    @Override
    public Endpoint counterpart() {
        return null;
    }

    /**
     * Null in this class, which also makes customData() unusable until a subclass overrides this.
     */
    @Override
    public CallOptions options() {
        return null;
    }
}
