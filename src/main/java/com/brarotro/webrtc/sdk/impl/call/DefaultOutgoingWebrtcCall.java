/*
 * Starts an outgoing call to another WebRTC endpoint by placing an application call through the
 * given BrarotroRTC instance. The constructor builds the caller endpoint from the token and the
 * callee endpoint from the destination string, then passes both to the parent. After that it
 * requests the application call with options copied from the caller's settings, plus an internal
 * map of routing entries. Compared with the Viber variant, this file also copies the video, data
 * channel and reconnect settings, and its internal entries depend on whether video is on.
 */
package com.brarotro.webrtc.sdk.impl.call;

import com.brarotro.webrtc.sdk.api.BrarotroRTC;
import com.brarotro.webrtc.sdk.api.call.WebrtcCall;
import com.brarotro.webrtc.sdk.api.exception.IllegalStatusException;
import com.brarotro.webrtc.sdk.api.exception.MissingPermissionsException;
import com.brarotro.webrtc.sdk.api.model.endpoint.Endpoint;
import com.brarotro.webrtc.sdk.api.model.endpoint.WebrtcEndpoint;
import com.brarotro.webrtc.sdk.api.options.ApplicationCallOptions;
import com.brarotro.webrtc.sdk.api.options.InternalApplicationCallOptions;
import com.brarotro.webrtc.sdk.api.options.WebrtcCallOptions;
import com.brarotro.webrtc.sdk.api.request.CallApplicationRequest;
import com.brarotro.webrtc.sdk.api.request.CallWebrtcRequest;
import com.brarotro.webrtc.sdk.impl.model.FlowType;
import com.brarotro.webrtc.sdk.impl.util.AccessToken;
import com.brarotro.webrtc.sdk.impl.util.CallOptionsUtil;
import com.brarotro.webrtc.sdk.impl.util.ValidationUtil;

import java.util.HashMap;
import java.util.Map;

import StringLookup.StringLookup;

public class DefaultOutgoingWebrtcCall extends DefaultWebrtcCall implements WebrtcCall {

    public DefaultOutgoingWebrtcCall(BrarotroRTC rtc,
                                     CallWebrtcRequest request,
                                     WebrtcCallOptions callOptions) throws IllegalStatusException, MissingPermissionsException {
        super(request.getWebrtcCallEventListener(), callOptions,
                getSource(request),
                getDestination(request));
        // The arguments are evaluated before callApplication is invoked, so an exception from
        // custom data validation means no call is ever placed.
        this.applicationCall = rtc.callApplication(new CallApplicationRequest(request.getToken(), request.getContext(), request.getDestination(), getApplicationCallEventListener()), getCallOptions(request, callOptions));
    }

    /**
     * The destination endpoint gets only the bare destination string, while the source also gets a
     * display name from the token.
     */
    private static WebrtcEndpoint getDestination(CallWebrtcRequest request) {
        return new WebrtcEndpoint(request.getDestination());
    }

    private static WebrtcEndpoint getSource(CallWebrtcRequest request) {
        AccessToken accessToken = new AccessToken(request.getToken());
        return new WebrtcEndpoint(accessToken.getIdentity(), accessToken.getDisplayName());
    }

    @Override
    public Endpoint counterpart() {
        return destination();
    }

    /**
     * Besides audio, this copies the video flag, the video options, the data channel flag and
     * auto-reconnect, and each is read directly from the caller's options.
     */
    private ApplicationCallOptions getCallOptions(CallWebrtcRequest request, WebrtcCallOptions callOptions) throws IllegalStatusException {
        return new InternalApplicationCallOptions(ApplicationCallOptions.builder()
                .audio(callOptions.isAudio())
                .audioOptions(callOptions.getAudioOptions())
                .video(callOptions.isVideo())
                .videoOptions(callOptions.getVideoOptions())
                .customData(getCustomData(callOptions.getCustomData()))
                .dataChannel(callOptions.isDataChannel())
                .autoReconnect(callOptions.isAutoReconnect())
                .build(), getInternalCustomData(request, callOptions));
    }

    /**
     * Validation runs only on a non-null, non-empty map, and the same map is returned unchanged
     * either way.
     */
    private Map<String, String> getCustomData(Map<String, String> customData) throws IllegalStatusException {
        if (customData != null && !customData.isEmpty()) {
            ValidationUtil.validateCustomData(customData);
        }
        return customData;
    }

    private Map<String, String> getInternalCustomData(CallWebrtcRequest request, WebrtcCallOptions callOptions) {
        // Three puts always run: the destination, the flow type as "WEBRTC", and the string
        // "true".
        Map<String, String> customData = new HashMap<>();
        customData.put(StringLookup.get(98373), request.getDestination());
        customData.put(StringLookup.get(98374), FlowType.WEBRTC.name());
        customData.put(StringLookup.get(98375), Boolean.TRUE.toString());
        // The extra entry is added only for video calls. Audio-only calls leave it out entirely
        // rather than storing a false value.
        if (callOptions.isVideo()) {
            customData.put(StringLookup.get(98376), StringLookup.get(98377));
        }
        // A null result from the util means no recording entry is written.
        String recordingOptions = CallOptionsUtil.getRecordingOptions(callOptions.getRecordingOptions());
        if (recordingOptions != null)
            customData.put(StringLookup.get(98378), recordingOptions);
        return customData;
    }

}
