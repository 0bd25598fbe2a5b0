/*
 * Turns a push payload (a string map) into an incoming call, either an application call or a
 * WebRTC call, and then brings the client online with the access token taken from that payload.
 * Each handler locks this instance and drops the payload when any call is already held. It then
 * checks the required entries in order, logging and returning at the first one that is missing. On
 * success it stores the new call as the active one, hands it to the caller's listener, records the
 * context and listener, and connects only if not yet connected. Disconnect events from the event
 * bus are routed to one of two disconnect variants by error code.
 */
package com.brarotro.webrtc.sdk.impl;

import android.content.Context;

import com.brarotro.webrtc.sdk.api.event.listener.IncomingApplicationCallEventListener;
import com.brarotro.webrtc.sdk.api.event.listener.IncomingCallEventListener;
import com.brarotro.webrtc.sdk.api.event.rtc.IncomingApplicationCallEvent;
import com.brarotro.webrtc.sdk.api.event.rtc.IncomingWebrtcCallEvent;
import com.brarotro.webrtc.sdk.api.model.ErrorCode;
import com.brarotro.webrtc.sdk.impl.call.DefaultIncomingApplicationCall;
import com.brarotro.webrtc.sdk.impl.call.DefaultIncomingWebrtcCall;
import com.brarotro.webrtc.sdk.impl.event.rtc.RTCDisconnectEvent;
import com.brarotro.webrtc.sdk.impl.log.LogService;
import com.brarotro.webrtc.sdk.impl.model.User;
import com.brarotro.webrtc.sdk.impl.util.AccessToken;
import com.brarotro.webrtc.sdk.impl.util.JsonParser;
import com.brarotro.webrtc.sdk.impl.util.LegacyCustomDataUtil;
import com.brarotro.webrtc.sdk.logging.Logger;

import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;

import ypncmcas.t;

public class PushBrarotroRTC extends DefaultBrarotroRTC {

    private static final Logger LOGGER = Logger.getLogger(PushBrarotroRTC.class.getName());

    /**
     * Builds a DefaultIncomingApplicationCall from the payload; unlike the WebRTC path it also
     * needs a call name and a destination, which is taken from the identity inside the token
     * rather than from the map.
     */
    @Override
    public void handleIncomingApplicationCall(final Map<String, String> data,
                                              final Context context,
                                              final IncomingApplicationCallEventListener incomingApplicationCallEventListener) {
        // Synchronizing on this uses the same monitor as the synchronized methods below, so the
        // two handlers and the disconnect handler never interleave, and the active-call check and
        // the later assignment stay atomic.
        synchronized (this) {
            Objects.requireNonNull(data, t.a(1507));
            Objects.requireNonNull(context, t.a(1508));
            Objects.requireNonNull(incomingApplicationCallEventListener, t.a(1509));

            // A second payload arriving while either kind of call is held is logged and ignored,
            // so the existing call is never replaced.
            if (isAnyCallActive()) {
                LOGGER.error(String.format(t.a(1510), data));
                return;
            }

            final String token = data.get(t.a(1511));
            if (token == null) {
                LOGGER.error(String.format(t.a(1512), data));
                return;
            }
            // The token is given to the log service before the remaining checks, so it stays set
            // even when the payload is rejected further down.
            LogService.shared.setToken(new AccessToken(token));

            final User source = getSource(data);
            if (source == null) {
                LOGGER.error(String.format(t.a(1513), data));
                return;
            }

            final User destination = getDestination(token);
            if (destination == null) {
                LOGGER.error(String.format(t.a(1514), data));
                return;
            }

            final String callId = data.get(t.a(1515));
            if (callId == null) {
                LOGGER.error(String.format(t.a(1516), data));
                return;
            }

            final String callName;
            // The name is read from one of two entries depending on whether a particular key is
            // present; either way a null result rejects the payload.
            if (data.containsKey(t.a(1517))) {
                callName = data.get(t.a(1518));
            } else {
                callName = data.get(t.a(1519));
            }

            if (callName == null) {
                LOGGER.error(String.format(t.a(1520), data));
                return;                
            }

            final Map<String, String> customData = JsonParser.getMap(data.get(t.a(1521)));

            final DefaultIncomingApplicationCall call = new DefaultIncomingApplicationCall(brarotroGateway, eventBus, context, callId, source.getIdentity(), source.getDisplayName(), destination.getIdentity(), callName);
            // The call is recorded as active before the listener runs, so any payload handled
            // after this one is turned away by isAnyCallActive.
            activeApplicationCall = call;
            incomingApplicationCallEventListener.onIncomingApplicationCall(new IncomingApplicationCallEvent(call, customData));
            setContext(context);
            this.incomingApplicationCallEventListener = incomingApplicationCallEventListener;
            // When already connected, the new context and listener are kept, but no second
            // connection is opened.
            if (isConnected()) {
                LOGGER.info(t.a(1522));
                return;
            }
            connect(new AccessToken(token));
        }
    }

    @Override
    public synchronized void handleIncomingCall(final Map<String, String> data,
                                                final Context context,
                                                final IncomingCallEventListener incomingCallEventListener) {
        Objects.requireNonNull(data, t.a(1523));
        Objects.requireNonNull(context, t.a(1524));
        Objects.requireNonNull(incomingCallEventListener, t.a(1525));

        // Same guard as the application path: a WebRTC payload is also dropped while an
        // application call is held.
        if (isAnyCallActive()) {
            LOGGER.error(String.format(t.a(1526), data));
            return;
        }

        final String token = data.get(t.a(1527));
        if (token == null) {
            LOGGER.error(String.format(t.a(1528), data));
            return;
        }
        LogService.shared.setToken(new AccessToken(token));

        final User source = getSource(data);
        if (source == null) {
            LOGGER.error(String.format(t.a(1529), data));
            return;
        }

        final String callId = data.get(t.a(1530));
        if (callId == null) {
            LOGGER.error(String.format(t.a(1531), data));
            return;
        }

        Map<String, String> customData = JsonParser.getMap(data.get(t.a(1532)));
        Map<String, String> internalCustomData = JsonParser.getMap(data.get(t.a(1533)));
        if (internalCustomData == null || internalCustomData.isEmpty()) {
            // Older payloads carry client and internal data together in one map
            final Map<String, String> clientCustomData = LegacyCustomDataUtil.extractClientCustomData(customData);
            internalCustomData = LegacyCustomDataUtil.extractInternalCustomData(customData);
            customData = clientCustomData;
        }
        // The video flag is read from the internal data, whether that came from its own entry or
        // was split out of the legacy combined map above.
        final boolean isVideoCall = hasRemoteVideo(internalCustomData);
        final DefaultIncomingWebrtcCall call = new DefaultIncomingWebrtcCall(brarotroGateway, eventBus, context, callId, source.getIdentity(), source.getDisplayName(), token, isVideoCall);
        activeCall = call;
        incomingCallEventListener.onIncomingWebrtcCall(new IncomingWebrtcCallEvent(call, customData));
        setContext(context);
        this.incomingCallEventListener = incomingCallEventListener;
        if (isConnected()) {
            LOGGER.info(t.a(1534));
            return;
        }
        connect(new AccessToken(token));
    }

    @Override
    @Subscribe
    public synchronized void onRTCDisconnectEvent(RTCDisconnectEvent event) {
        LOGGER.info(String.format(t.a(1535), event));
        // Network errors use the disconnect overload that takes a numeric argument; every other
        // error code uses the one with no argument.
        if (event.getErrorCode() == ErrorCode.NETWORK_ERROR) {
            disconnect(3000);
        } else {
            disconnect();
        }
    }

    /**
     * Returns null only when the caller identity entry is missing; a missing display name still
     * yields a User with a null name.
     */
    private User getSource(Map<String, String> data) {
        final String source = data.get(t.a(1503));
        if (source == null) {
            return null;
        }
        final String name = data.get(t.a(1504));
        return new User(source, name);
    }

    /**
     * Parses the token again on its own; a token with no identity gives no destination, and the
     * application-call payload is then dropped.
     */
    private User getDestination(String token) {
        AccessToken accessToken = new AccessToken(token);
        final String destination = accessToken.getIdentity();
        if (destination == null) {
            return null;
        }
        final String name = accessToken.getDisplayName();
        return new User(destination, name);
    }

    private boolean isAnyCallActive() {
        return activeCall != null || activeApplicationCall != null;
    }

    /**
     * @param customData of WebRTC call
     * @return if customData contain feature flags for video call
     */
    private boolean hasRemoteVideo(Map<String, String> customData) {
        // Objects.equals makes a missing entry compare unequal, so an absent flag yields false
        // instead of an exception.
        return Objects.equals(customData.get(t.a(1505)), t.a(1506));
    }

}
