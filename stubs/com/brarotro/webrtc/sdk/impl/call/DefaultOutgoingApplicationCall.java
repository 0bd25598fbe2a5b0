// STAND-IN (outside code): missing SDK class, written from its callers. The calls server and media are not reached here.
package com.brarotro.webrtc.sdk.impl.call;

import com.brarotro.webrtc.sdk.api.model.participant.Audio;
import com.brarotro.webrtc.sdk.api.options.ApplicationCallOptions;
import com.brarotro.webrtc.sdk.api.options.InternalApplicationCallOptions;
import com.brarotro.webrtc.sdk.api.request.CallApplicationRequest;
import com.brarotro.webrtc.sdk.impl.event.rtc.RTCStartCallEvent;
import com.brarotro.webrtc.sdk.impl.gateway.Gateway;
import com.brarotro.webrtc.sdk.impl.gateway.socket.RequestFactory;
import com.brarotro.webrtc.sdk.impl.model.Media;
import com.brarotro.webrtc.sdk.impl.util.Runner;

import java.util.Collections;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/** An application call this device places; it is sent to the gateway once the connection is up. */
public class DefaultOutgoingApplicationCall extends DefaultApplicationCall {
    private final CallApplicationRequest request;
    private final String source;

    public DefaultOutgoingApplicationCall(Gateway gateway, EventBus eventBus, CallApplicationRequest request,
                                          ApplicationCallOptions options, String source) {
        super(gateway, eventBus, request.getContext(), request.getApplicationCallEventListener(), options, source,
                request.getCallsConfigurationId());
        this.request = request;
        this.source = source;
    }

    @Subscribe
    public void onRTCStartCallEvent(RTCStartCallEvent event) {
        negotiateCall(applicationCallOptions);
    }

    @Override
    protected void negotiateCall(ApplicationCallOptions options) {
        Map<String, String> internal = options instanceof InternalApplicationCallOptions
                ? ((InternalApplicationCallOptions) options).getInternalCustomData() : Collections.emptyMap();
        Media media = new Media(new Audio(!options.isAudio(), false), new Media.Video(options.isVideo()));
        Runner.runOnBackendThread(() -> {
            createAudioPeerConnection();
            createLocalAudioStream(options);
            gateway.sendMessage(RequestFactory.callApplication(source, request.getCallsConfigurationId(),
                    options.getPlatform(), callId, request.getToken(), options.getCustomData(), media, false,
                    internal, false));
        });
    }
}
