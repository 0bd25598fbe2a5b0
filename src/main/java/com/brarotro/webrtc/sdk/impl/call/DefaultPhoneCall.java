/*
 * Holds the options and the user-facing listener for phone-style calls, and builds the adapter
 * that turns application call events into phone call events. The adapter reads the listener field
 * each time an event arrives rather than capturing it once. As a result, a setEventListener call
 * made during a call changes where later events of that same call go. Most events are passed
 * through unchanged, while the recording and reconnect events are rebuilt before forwarding.
 */
package com.brarotro.webrtc.sdk.impl.call;

import com.brarotro.webrtc.sdk.api.call.PhoneCall;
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
import com.brarotro.webrtc.sdk.api.event.listener.PhoneCallEventListener;
import com.brarotro.webrtc.sdk.api.model.endpoint.Endpoint;
import com.brarotro.webrtc.sdk.api.options.PhoneCallOptions;
import com.brarotro.webrtc.sdk.impl.event.listener.DefaultApplicationCallEventListener;

public class DefaultPhoneCall extends DefaultCall implements PhoneCall {

    /**
     * This field can change and can be null. Every forwarding callback checks it first, so events
     * that arrive while it is null are silently dropped.
     */
    protected PhoneCallEventListener phoneCallEventListener;
    /**
     * Kept as given and returned by options() without copying.
     */
    protected PhoneCallOptions callOptions;

    public DefaultPhoneCall(PhoneCallEventListener phoneCallEventListener,
                            PhoneCallOptions callOptions,
                            Endpoint source, Endpoint destination) {
        super(source, destination);
        this.phoneCallEventListener = phoneCallEventListener;
        this.callOptions = callOptions;
    }

    @Override
    public PhoneCallOptions options() {
        return this.callOptions;
    }

    @Override
    public void setEventListener(PhoneCallEventListener eventListener) {
        this.phoneCallEventListener = eventListener;
    }

    @Override
    public PhoneCallEventListener getEventListener() {
        return this.phoneCallEventListener;
    }

    /**
     * Each call returns a new anonymous adapter. Callbacks not overridden here keep whatever
     * DefaultApplicationCallEventListener does.
     */
    protected ApplicationCallEventListener getApplicationCallEventListener() {
        return new DefaultApplicationCallEventListener() {

            // The ringing, early media, established, hangup and error events are forwarded as the
            // very same event objects.
            @Override
            public void onRinging(CallRingingEvent event) {
                if (phoneCallEventListener != null) {
                    phoneCallEventListener.onRinging(event);
                }
            }

            @Override
            public void onEarlyMedia(CallEarlyMediaEvent event) {
                if (phoneCallEventListener != null) {
                    phoneCallEventListener.onEarlyMedia(event);
                }
            }

            @Override
            public void onEstablished(CallEstablishedEvent event) {
                if (phoneCallEventListener != null) {
                    phoneCallEventListener.onEstablished(event);
                }
            }

            @Override
            public void onHangup(CallHangupEvent event) {
                if (phoneCallEventListener != null) {
                    phoneCallEventListener.onHangup(event);
                }
            }

            @Override
            public void onError(ErrorEvent event) {
                if (phoneCallEventListener != null) {
                    phoneCallEventListener.onError(event);
                }
            }

            // The dialog recording event becomes a call recording event that carries only its
            // recording type, delivered through onCallRecordingStarted.
            @Override
            public void onDialogRecordingStarted(DialogRecordingStartedEvent event) {
                if (phoneCallEventListener != null) {
                    phoneCallEventListener.onCallRecordingStarted(new CallRecordingStartedEvent(event.getRecordingType()));
                }
            }

            // A fresh ReconnectingEvent is sent instead of the received one, so nothing carried by
            // the original event reaches the phone listener.
            @Override
            public void onReconnecting(ReconnectingEvent event) {
                if (phoneCallEventListener != null) {
                    phoneCallEventListener.onReconnecting(new ReconnectingEvent());
                }
            }

            // Likewise, a new ReconnectedEvent replaces the received one before it is forwarded.
            @Override
            public void onReconnected(ReconnectedEvent event) {
                if (phoneCallEventListener != null) {
                    phoneCallEventListener.onReconnected(new ReconnectedEvent());
                }
            }
        };
    }

}
