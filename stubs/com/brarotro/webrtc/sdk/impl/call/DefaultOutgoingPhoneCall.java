// STAND-IN (outside code): missing SDK class, written from its callers. The calls server and media are not reached here.
package com.brarotro.webrtc.sdk.impl.call;

import com.brarotro.webrtc.sdk.api.BrarotroRTC;
import com.brarotro.webrtc.sdk.api.call.PhoneCall;
import com.brarotro.webrtc.sdk.api.exception.IllegalStatusException;
import com.brarotro.webrtc.sdk.api.exception.MissingPermissionsException;
import com.brarotro.webrtc.sdk.api.model.endpoint.Endpoint;
import com.brarotro.webrtc.sdk.api.model.endpoint.PhoneEndpoint;
import com.brarotro.webrtc.sdk.api.model.endpoint.WebrtcEndpoint;
import com.brarotro.webrtc.sdk.api.options.ApplicationCallOptions;
import com.brarotro.webrtc.sdk.api.options.PhoneCallOptions;
import com.brarotro.webrtc.sdk.api.request.CallApplicationRequest;
import com.brarotro.webrtc.sdk.api.request.CallPhoneRequest;
import com.brarotro.webrtc.sdk.impl.util.AccessToken;
import com.brarotro.webrtc.sdk.impl.util.ValidationUtil;

/** A call this device places to a phone number, carried by an application call (as the Viber call is). */
public class DefaultOutgoingPhoneCall extends DefaultPhoneCall implements PhoneCall {

    public DefaultOutgoingPhoneCall(BrarotroRTC rtc, CallPhoneRequest request, PhoneCallOptions callOptions)
            throws IllegalStatusException, MissingPermissionsException {
        super(request.getPhoneCallEventListener(), callOptions, source(request), new PhoneEndpoint(request.getDestination()));
        if (callOptions.getCustomData() != null && !callOptions.getCustomData().isEmpty()) {
            ValidationUtil.validateCustomData(callOptions.getCustomData());
        }
        this.applicationCall = rtc.callApplication(new CallApplicationRequest(request.getToken(), request.getContext(),
                request.getDestination(), getApplicationCallEventListener()), ApplicationCallOptions.builder()
                .audio(callOptions.isAudio())
                .audioOptions(callOptions.getAudioOptions())
                .customData(callOptions.getCustomData())
                .build());
    }

    private static WebrtcEndpoint source(CallPhoneRequest request) {
        AccessToken accessToken = new AccessToken(request.getToken());
        return new WebrtcEndpoint(accessToken.getIdentity(), accessToken.getDisplayName());
    }

    @Override
    public Endpoint counterpart() {
        return destination();
    }
}
