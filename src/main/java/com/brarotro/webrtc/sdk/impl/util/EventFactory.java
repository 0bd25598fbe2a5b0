/*
 * Turns one RTCIncomingApplicationCallEvent into one of two public event types, each wrapping a
 * newly built call that shares the given gateway, event bus and context. Both paths copy the
 * session description, call id, caller and caller display name from the RTC event. They differ in
 * what else the call receives and in which custom data reaches the event.
 */
package com.brarotro.webrtc.sdk.impl.util;

import android.content.Context;

import com.brarotro.webrtc.sdk.api.event.rtc.IncomingApplicationCallEvent;
import com.brarotro.webrtc.sdk.api.event.rtc.IncomingWebrtcCallEvent;
import com.brarotro.webrtc.sdk.impl.call.DefaultIncomingApplicationCall;
import com.brarotro.webrtc.sdk.impl.call.DefaultIncomingWebrtcCall;
import com.brarotro.webrtc.sdk.impl.event.rtc.RTCIncomingApplicationCallEvent;
import com.brarotro.webrtc.sdk.impl.gateway.Gateway;

import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

import ypncmcas.t;

public final class EventFactory {

    private EventFactory() {}

    public static IncomingApplicationCallEvent incomingApplicationCall(RTCIncomingApplicationCallEvent rtcEvent, Gateway gateway, Context context, EventBus eventBus) {
        // The call gets the identity decoded from the gateway's current token plus the calls
        // configuration id, and the event keeps the RTC event's own custom data.
        DefaultIncomingApplicationCall incomingApplicationCall = new DefaultIncomingApplicationCall(gateway,
                eventBus,
                context,
                rtcEvent.getSessionDescription(),
                rtcEvent.getCallId(),
                rtcEvent.getFrom(),
                rtcEvent.getFromDisplayName(),
                getCurrentUserIdentity(gateway),
                rtcEvent.getCallsConfigurationId());

        return new IncomingApplicationCallEvent(incomingApplicationCall, rtcEvent.getCustomData());
    }

    public static IncomingWebrtcCallEvent incomingWebrtcCallEvent(RTCIncomingApplicationCallEvent rtcEvent,
                                                                  Gateway gateway,
                                                                  Context context,
                                                                  EventBus eventBus,
                                                                  Map<String, String> clientCustomData,
                                                                  Map<String, String> internalCustomData) {
        // This call gets the raw token instead of an identity, and its remote-video flag comes
        // from internalCustomData, while only clientCustomData reaches the event.
        DefaultIncomingWebrtcCall incomingWebrtcCall = new DefaultIncomingWebrtcCall(gateway,
                eventBus,
                context,
                rtcEvent.getSessionDescription(),
                rtcEvent.getCallId(),
                rtcEvent.getFrom(),
                rtcEvent.getFromDisplayName(),
                gateway.getToken(),
                hasRemoteVideo(internalCustomData));
        return new IncomingWebrtcCallEvent(incomingWebrtcCall, clientCustomData);
    }

    private static String getCurrentUserIdentity(Gateway gateway) {
        String jwt = gateway.getToken();
        // Decodes the token again on every call; if the payload can't be decoded, AccessToken logs
        // it and uses an empty object, so this returns null instead of throwing.
        AccessToken token = new AccessToken(jwt);
        return token.getIdentity();
    }

    private static boolean hasRemoteVideo(Map<String, String> internalCustomData) {
        // internalCustomData must be non-null; Objects.equals keeps a missing key, which get
        // returns as null, from throwing.
        return Objects.equals(internalCustomData.get(t.a(43757)), t.a(43758));
    }

}
