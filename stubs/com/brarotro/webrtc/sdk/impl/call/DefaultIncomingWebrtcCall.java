// STAND-IN (outside code): missing SDK class, written from its callers. The calls server and media are not reached here.
package com.brarotro.webrtc.sdk.impl.call;

import android.content.Context;

import com.brarotro.webrtc.sdk.api.call.IncomingWebrtcCall;
import com.brarotro.webrtc.sdk.api.model.ApplicationProperties;
import com.brarotro.webrtc.sdk.api.model.CallStatus;
import com.brarotro.webrtc.sdk.api.model.endpoint.Endpoint;
import com.brarotro.webrtc.sdk.api.model.endpoint.WebrtcEndpoint;
import com.brarotro.webrtc.sdk.api.options.ApplicationCallOptions;
import com.brarotro.webrtc.sdk.api.options.WebrtcCallOptions;
import com.brarotro.webrtc.sdk.impl.gateway.Gateway;
import com.brarotro.webrtc.sdk.impl.util.AccessToken;

import org.greenrobot.eventbus.EventBus;
import org.webrtc.SessionDescription;

/**
 * A WebRTC call offered to this device. Until it is answered it holds only the call's data; accepting
 * creates the incoming application call that carries it, declining declines through one.
 */
public class DefaultIncomingWebrtcCall extends DefaultWebrtcCall implements IncomingWebrtcCall {
    private final Gateway gateway;
    private final EventBus eventBus;
    private final Context context;
    private final String callId;
    private SessionDescription remoteDescription;

    public DefaultIncomingWebrtcCall(Gateway gateway, EventBus eventBus, Context context, String callId, String from,
                                     String fromDisplayName, String token, boolean video) {
        this(gateway, eventBus, context, null, callId, from, fromDisplayName, token, video);
    }

    public DefaultIncomingWebrtcCall(Gateway gateway, EventBus eventBus, Context context,
                                     SessionDescription remoteDescription, String callId, String from,
                                     String fromDisplayName, String token, boolean video) {
        super(null, WebrtcCallOptions.builder().video(video).build(), new WebrtcEndpoint(from, fromDisplayName),
                destination(token));
        this.gateway = gateway;
        this.eventBus = eventBus;
        this.context = context;
        this.callId = callId;
        this.remoteDescription = remoteDescription;
    }

    private static Endpoint destination(String token) {
        AccessToken accessToken = new AccessToken(token);
        return new WebrtcEndpoint(accessToken.getIdentity(), accessToken.getDisplayName());
    }

    public void setRemoteDescription(SessionDescription remoteDescription) {
        this.remoteDescription = remoteDescription;
        if (applicationCall != null) {
            ((DefaultIncomingApplicationCall) applicationCall).setRemoteDescription(remoteDescription);
        }
    }

    @Override
    public String id() {
        return callId;
    }

    @Override
    public CallStatus status() {
        return applicationCall == null ? CallStatus.RINGING : super.status();
    }

    @Override
    public Endpoint counterpart() {
        return source();
    }

    @Override
    public void accept() {
        accept(callOptions);
    }

    @Override
    public void accept(WebrtcCallOptions options) {
        callOptions = options;
        incomingApplicationCall().accept(ApplicationCallOptions.builder()
                .audio(options.isAudio())
                .audioOptions(options.getAudioOptions())
                .video(options.isVideo())
                .videoOptions(options.getVideoOptions())
                .customData(options.getCustomData())
                .dataChannel(options.isDataChannel())
                .autoReconnect(options.isAutoReconnect())
                .build());
    }

    @Override
    public void decline() {
        incomingApplicationCall().decline();
    }

    private DefaultIncomingApplicationCall incomingApplicationCall() {
        if (applicationCall == null) {
            DefaultIncomingApplicationCall call = new DefaultIncomingApplicationCall(gateway, eventBus, context,
                    remoteDescription, callId, source().identifier(), source().displayIdentifier(), destination().identifier(),
                    ApplicationProperties.WEBRTC_CALLS_CONFIGURATION_ID.getValue());
            call.setEventListener(getApplicationCallEventListener());
            applicationCall = call;
        }
        return (DefaultIncomingApplicationCall) applicationCall;
    }
}
