// STAND-IN (outside code): missing SDK class, written from its callers. The calls server and media are not reached here.
package com.brarotro.webrtc.sdk.impl.call;

import android.content.Context;

import com.brarotro.webrtc.sdk.api.call.IncomingApplicationCall;
import com.brarotro.webrtc.sdk.api.model.DeclineType;
import com.brarotro.webrtc.sdk.api.model.ErrorCode;
import com.brarotro.webrtc.sdk.api.model.participant.Audio;
import com.brarotro.webrtc.sdk.api.options.ApplicationCallOptions;
import com.brarotro.webrtc.sdk.api.options.DeclineOptions;
import com.brarotro.webrtc.sdk.impl.call.observer.DefaultSdpObserver;
import com.brarotro.webrtc.sdk.impl.event.call.RTCHangupEvent;
import com.brarotro.webrtc.sdk.impl.gateway.Gateway;
import com.brarotro.webrtc.sdk.impl.gateway.socket.RequestFactory;
import com.brarotro.webrtc.sdk.impl.model.Media;
import com.brarotro.webrtc.sdk.impl.util.Runner;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.webrtc.MediaConstraints;
import org.webrtc.SessionDescription;

/**
 * An application call offered to this device. Accepting answers the caller's offer over the gateway;
 * declining tells the gateway and ends the call here.
 */
public class DefaultIncomingApplicationCall extends DefaultApplicationCall implements IncomingApplicationCall {
    private SessionDescription remoteDescription;

    public DefaultIncomingApplicationCall(Gateway gateway, EventBus eventBus, Context context, String callId, String from,
                                          String fromDisplayName, String to, String callsConfigurationId) {
        this(gateway, eventBus, context, null, callId, from, fromDisplayName, to, callsConfigurationId);
    }

    public DefaultIncomingApplicationCall(Gateway gateway, EventBus eventBus, Context context,
                                          SessionDescription remoteDescription, String callId, String from,
                                          String fromDisplayName, String to, String callsConfigurationId) {
        super(gateway, eventBus, context, null, ApplicationCallOptions.builder().build(), to, callsConfigurationId, callId);
        this.remoteDescription = remoteDescription;
    }

    public void setRemoteDescription(SessionDescription remoteDescription) {
        this.remoteDescription = remoteDescription;
    }

    @Override
    public void accept() {
        accept(applicationCallOptions);
    }

    @Override
    public void accept(ApplicationCallOptions options) {
        applicationCallOptions = options;
        negotiateCall(options);
    }

    @Override
    public void decline() {
        decline(DeclineOptions.builder().build());
    }

    @Override
    public void decline(DeclineOptions options) {
        DeclineType type = options.isDeclineOnAllDevices() ? DeclineType.DECLINE_ON_ALL_DEVICES : DeclineType.DECLINE;
        gateway.sendMessage(RequestFactory.declineApplicationCall(callId, type, UUID.randomUUID().toString(), false));
        eventBus.post(new RTCHangupEvent(ErrorCode.REJECTED));
    }

    /** Answers the stored offer on the audio connection and sends the answer with the local media state. */
    @Override
    protected void negotiateCall(ApplicationCallOptions options) {
        Media media = new Media(new Audio(!options.isAudio(), false), new Media.Video(options.isVideo()));
        Runner.runOnBackendThread(() -> {
            createAudioPeerConnection();
            createLocalAudioStream(options);
            audioPeerConnection.getPeerConnection().setRemoteDescription(new DefaultSdpObserver() {
                @Override
                public void onSetSuccess() {
                    audioPeerConnection.getPeerConnection().createAnswer(new DefaultSdpObserver() {
                        @Override
                        public void onCreateSuccess(SessionDescription answer) {
                            audioPeerConnection.getPeerConnection().setLocalDescription(new DefaultSdpObserver() {
                                @Override
                                public void onSetSuccess() {
                                    gateway.sendMessage(RequestFactory.acceptApplicationCall(callId, answer.description, media, false));
                                }

                                @Override
                                public void onSetFailure(String s) {
                                    handleCallFlowError(s, true);
                                }
                            }, answer);
                        }

                        @Override
                        public void onCreateFailure(String s) {
                            handleCallFlowError(s, true);
                        }
                    }, new MediaConstraints());
                }

                @Override
                public void onSetFailure(String s) {
                    handleCallFlowError(s, true);
                }
            }, remoteDescription);
        });
    }
}
