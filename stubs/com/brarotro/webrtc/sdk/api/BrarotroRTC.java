// STAND-IN (outside code): missing SDK class, written from its callers.
package com.brarotro.webrtc.sdk.api;

import android.content.Context;

import com.brarotro.webrtc.sdk.api.call.ApplicationCall;
import com.brarotro.webrtc.sdk.api.call.Call;
import com.brarotro.webrtc.sdk.api.call.PhoneCall;
import com.brarotro.webrtc.sdk.api.call.RoomCall;
import com.brarotro.webrtc.sdk.api.call.ViberCall;
import com.brarotro.webrtc.sdk.api.call.WebrtcCall;
import com.brarotro.webrtc.sdk.api.event.listener.EventListener;
import com.brarotro.webrtc.sdk.api.event.listener.IncomingApplicationCallEventListener;
import com.brarotro.webrtc.sdk.api.event.listener.IncomingCallEventListener;
import com.brarotro.webrtc.sdk.api.exception.IllegalStatusException;
import com.brarotro.webrtc.sdk.api.exception.MissingPermissionsException;
import com.brarotro.webrtc.sdk.api.model.push.EnablePushNotificationResult;
import com.brarotro.webrtc.sdk.api.options.ApplicationCallOptions;
import com.brarotro.webrtc.sdk.api.options.PhoneCallOptions;
import com.brarotro.webrtc.sdk.api.options.RoomCallOptions;
import com.brarotro.webrtc.sdk.api.options.ViberCallOptions;
import com.brarotro.webrtc.sdk.api.options.WebrtcCallOptions;
import com.brarotro.webrtc.sdk.api.request.CallApplicationRequest;
import com.brarotro.webrtc.sdk.api.request.CallPhoneRequest;
import com.brarotro.webrtc.sdk.api.request.CallViberRequest;
import com.brarotro.webrtc.sdk.api.request.CallWebrtcRequest;
import com.brarotro.webrtc.sdk.api.request.RoomRequest;

import java.util.Map;

/** The calls SDK's entry: outgoing calls, rooms, push registration and incoming-call pushes. */
public interface BrarotroRTC {
    void enablePushNotification(String token, Context context, String pushConfigId);

    void enablePushNotification(String token, Context context, String pushConfigId,
            EventListener<EnablePushNotificationResult> listener);

    void disablePushNotification(String token, Context context);

    void registerForActiveConnection(String token, Context context, IncomingCallEventListener listener);

    void registerForActiveConnection(String token, Context context, IncomingApplicationCallEventListener listener);

    ApplicationCall callApplication(CallApplicationRequest request)
            throws MissingPermissionsException, IllegalStatusException;

    ApplicationCall callApplication(CallApplicationRequest request, ApplicationCallOptions options)
            throws IllegalStatusException, MissingPermissionsException;

    WebrtcCall callWebrtc(CallWebrtcRequest request) throws IllegalStatusException, MissingPermissionsException;

    WebrtcCall callWebrtc(CallWebrtcRequest request, WebrtcCallOptions options)
            throws IllegalStatusException, MissingPermissionsException;

    PhoneCall callPhone(CallPhoneRequest request) throws IllegalStatusException, MissingPermissionsException;

    PhoneCall callPhone(CallPhoneRequest request, PhoneCallOptions options)
            throws IllegalStatusException, MissingPermissionsException;

    ViberCall callViber(CallViberRequest request) throws IllegalStatusException, MissingPermissionsException;

    ViberCall callViber(CallViberRequest request, ViberCallOptions options)
            throws IllegalStatusException, MissingPermissionsException;

    RoomCall joinRoom(RoomRequest request) throws IllegalStatusException, MissingPermissionsException;

    RoomCall joinRoom(RoomRequest request, RoomCallOptions options)
            throws IllegalStatusException, MissingPermissionsException;

    boolean isIncomingCall(Map<String, String> data);

    boolean isIncomingApplicationCall(Map<String, String> data);

    ApplicationCall getActiveApplicationCall();

    Call getActiveCall();

    RoomCall getActiveRoomCall();

    void handleIncomingApplicationCall(Map<String, String> data, Context context,
            IncomingApplicationCallEventListener listener);

    void handleIncomingCall(Map<String, String> data, Context context, IncomingCallEventListener listener);
}
