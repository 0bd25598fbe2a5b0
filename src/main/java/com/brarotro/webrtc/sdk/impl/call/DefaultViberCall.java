/*
 * Keeps a call's Viber listener and options on top of DefaultCall, which receives the from and to
 * endpoints. Its adapter forwards ringing, early media, established, hangup, error, recording and
 * reconnect events from the application call to whichever Viber listener is current when each
 * event arrives. When no listener is set, those events are dropped.
 */
package com.brarotro.webrtc.sdk.impl.call;

import com.brarotro.webrtc.sdk.api.call.ViberCall;
import com.brarotro.webrtc.sdk.api.event.call.CallEarlyMediaEvent;
import com.brarotro.webrtc.sdk.api.event.call.CallEstablishedEvent;
import com.brarotro.webrtc.sdk.api.event.call.CallHangupEvent;
import com.brarotro.webrtc.sdk.api.event.call.CallRecordingStartedEvent;
import com.brarotro.webrtc.sdk.api.event.call.CallRingingEvent;
import com.brarotro.webrtc.sdk.api.event.call.DialogRecordingStartedEvent;
import com.brarotro.webrtc.sdk.api.event.call.ErrorEvent;
import com.brarotro.webrtc.sdk.api.event.call.ReconnectedEvent;
import com.brarotro.webrtc.sdk.api.event.call.ReconnectingEvent;
import com.brarotro.webrtc.sdk.api.event.listener.ApplicationCallEventListener;
import com.brarotro.webrtc.sdk.api.event.listener.ViberCallEventListener;
import com.brarotro.webrtc.sdk.api.model.endpoint.Endpoint;
import com.brarotro.webrtc.sdk.api.options.ViberCallOptions;
import com.brarotro.webrtc.sdk.impl.event.listener.DefaultApplicationCallEventListener;

public class DefaultViberCall extends DefaultCall implements ViberCall {
    /**
     * Read by the adapter at dispatch time, so setEventListener swaps the receiver for all later
     * events; null silences them.
     */
    protected ViberCallEventListener viberCallEventListener;
    /**
     * Returned as is by options(); nothing else in this class reads it.
     */
    protected ViberCallOptions callOptions;

    public DefaultViberCall(ViberCallEventListener viberCallEventListener, ViberCallOptions viberCallOptions,
                            Endpoint from, Endpoint to) {
        super(from, to);
        this.viberCallEventListener = viberCallEventListener;
        this.callOptions = viberCallOptions;
    }

    @Override
    public ViberCallOptions options() {
        return callOptions;
    }

    @Override
    public void setEventListener(ViberCallEventListener eventListener) {
        viberCallEventListener = eventListener;
    }

    @Override
    public ViberCallEventListener getEventListener() {
        return viberCallEventListener;
    }

    /**
     * Each handler checks the listener for null on every event rather than once when the adapter
     * is built, which lets the listener be replaced mid-call.
     */
    protected ApplicationCallEventListener getApplicationCallEventListener() {
        return new DefaultApplicationCallEventListener() {
            @Override
            public void onRinging(CallRingingEvent callRingingEvent) {
                if (viberCallEventListener != null) {
                    // Ringing, early media, established, hangup and error events are forwarded as
                    // the same objects that arrived.
                    viberCallEventListener.onRinging(callRingingEvent);
                }
            }

            @Override
            public void onEarlyMedia(CallEarlyMediaEvent callEarlyMediaEvent) {
                if (viberCallEventListener != null) {
                    viberCallEventListener.onEarlyMedia(callEarlyMediaEvent);
                }
            }

            @Override
            public void onEstablished(CallEstablishedEvent callEstablishedEvent) {
                if (viberCallEventListener != null) {
                    viberCallEventListener.onEstablished(callEstablishedEvent);
                }
            }

            @Override
            public void onHangup(CallHangupEvent callHangupEvent) {
                if (viberCallEventListener != null) {
                    viberCallEventListener.onHangup(callHangupEvent);
                }
            }

            @Override
            public void onError(ErrorEvent errorEvent) {
                if (viberCallEventListener != null) {
                    viberCallEventListener.onError(errorEvent);
                }
            }

            @Override
            public void onDialogRecordingStarted(DialogRecordingStartedEvent callRecordingStartedEvent) {
                if (viberCallEventListener != null) {
                    // Dialog recording start is renamed to a call recording event that carries
                    // just the recording type.
                    viberCallEventListener.onCallRecordingStarted(new CallRecordingStartedEvent(callRecordingStartedEvent.getRecordingType()));
                }
            }

            @Override
            public void onReconnecting(ReconnectingEvent reconnectingEvent) {
                if (viberCallEventListener != null) {
                    // A new empty ReconnectingEvent is forwarded in place of the received one, so
                    // nothing the incoming event carried reaches the Viber listener.
                    viberCallEventListener.onReconnecting(new ReconnectingEvent());
                }
            }

            @Override
            public void onReconnected(ReconnectedEvent reconnectedEvent) {
                if (viberCallEventListener != null) {
                    // A fresh ReconnectedEvent likewise replaces the received one before
                    // forwarding.
                    viberCallEventListener.onReconnected(new ReconnectedEvent());
                }
            }
        };
    }
}
