/*
 * Starts an outgoing call to a Viber destination by placing an application call through the given
 * BrarotroRTC instance. The constructor first builds the caller endpoint from the access token and
 * the callee endpoint from the destination string, and hands both to the parent. It then asks rtc
 * for an application call whose options combine the caller's audio settings and validated custom
 * data with an internal map of routing entries. Events from that application call reach the Viber
 * listener through the adapter returned by getApplicationCallEventListener.
 */
package com.brarotro.webrtc.sdk.impl.call;

import com.brarotro.webrtc.sdk.api.BrarotroRTC;
import com.brarotro.webrtc.sdk.api.call.Call;
import com.brarotro.webrtc.sdk.api.call.ViberCall;
import com.brarotro.webrtc.sdk.api.exception.IllegalStatusException;
import com.brarotro.webrtc.sdk.api.exception.MissingPermissionsException;
import com.brarotro.webrtc.sdk.api.model.endpoint.Endpoint;
import com.brarotro.webrtc.sdk.api.model.endpoint.ViberEndpoint;
import com.brarotro.webrtc.sdk.api.model.endpoint.WebrtcEndpoint;
import com.brarotro.webrtc.sdk.api.options.ApplicationCallOptions;
import com.brarotro.webrtc.sdk.api.options.InternalApplicationCallOptions;
import com.brarotro.webrtc.sdk.api.options.ViberCallOptions;
import com.brarotro.webrtc.sdk.api.request.CallApplicationRequest;
import com.brarotro.webrtc.sdk.api.request.CallViberRequest;
import com.brarotro.webrtc.sdk.impl.model.FlowType;
import com.brarotro.webrtc.sdk.impl.util.AccessToken;
import com.brarotro.webrtc.sdk.impl.util.CallOptionsUtil;
import com.brarotro.webrtc.sdk.impl.util.ValidationUtil;

import java.util.HashMap;
import java.util.Map;

import StringLookup.StringLookup;

public class DefaultOutgoingViberCall extends DefaultViberCall implements ViberCall, Call {


    public DefaultOutgoingViberCall(BrarotroRTC rtc, CallViberRequest request, ViberCallOptions callOptions) throws IllegalStatusException, MissingPermissionsException {
        super(request.getViberCallEventListener(), callOptions,
                getSource(request),
                getDestination(request));
        // Java evaluates the arguments before callApplication runs, so a validation failure inside
        // getCallOptions throws before any call is placed and leaves applicationCall unassigned.
        this.applicationCall = rtc.callApplication(new CallApplicationRequest(request.getToken(), request.getContext(), request.getDestination(), getApplicationCallEventListener()), getCallOptions(request, callOptions));
    }

    private static ViberEndpoint getDestination(CallViberRequest request) {
        return new ViberEndpoint(request.getDestination());
    }

    /**
     * Both the identity and the display name come from the request's token, so the token is the
     * only input for the caller endpoint.
     */
    private static WebrtcEndpoint getSource(CallViberRequest request) {
        AccessToken accessToken = new AccessToken(request.getToken());
        return new WebrtcEndpoint(accessToken.getIdentity(), accessToken.getDisplayName());
    }

    /**
     * For an outgoing call the remote party is the callee, so the counterpart is the destination
     * rather than the source.
     */
    @Override
    public Endpoint counterpart() {
        return destination();
    }

    /**
     * Only the audio flag, the audio options and the custom data are copied from the caller's
     * options; anything else stays at the builder's defaults.
     */
    private ApplicationCallOptions getCallOptions(CallViberRequest request, ViberCallOptions callOptions) throws IllegalStatusException {
        return new InternalApplicationCallOptions(ApplicationCallOptions.builder()
                .audio(callOptions.isAudio())
                .audioOptions(callOptions.getAudioOptions())
                .customData(getCustomData(callOptions.getCustomData()))
                .build(), getInternalCustomData(request, callOptions));
    }

    /**
     * A null or empty map skips validation and is returned as is; otherwise the same map is
     * returned once ValidationUtil accepts it.
     */
    private Map<String, String> getCustomData(Map<String, String> customData) throws IllegalStatusException {
        if (customData != null && !customData.isEmpty()) {
            ValidationUtil.validateCustomData(customData);
        }
        return customData;
    }

    private Map<String, String> getInternalCustomData(CallViberRequest request, ViberCallOptions callOptions) {
        // Five puts always run. Two of them store the string "true" and one stores "PHONE_NUMBER",
        // the enum's name. A null getFrom is kept as a null value, which HashMap allows.
        Map<String, String> customData = new HashMap<>();
        customData.put(StringLookup.get(52528), request.getDestination());
        customData.put(StringLookup.get(52529), request.getFrom());
        customData.put(StringLookup.get(52530), Boolean.TRUE.toString());
        customData.put(StringLookup.get(52531), FlowType.PHONE_NUMBER.name());
        customData.put(StringLookup.get(52532), Boolean.TRUE.toString());

        // The recording entry is added only when the util returns non-null, so calls without
        // recording options send no such key.
        String recordingOptions = CallOptionsUtil.getRecordingOptions(callOptions.getRecordingOptions());
        if (recordingOptions != null)
            customData.put(StringLookup.get(52533), recordingOptions);

        return customData;
    }

}
