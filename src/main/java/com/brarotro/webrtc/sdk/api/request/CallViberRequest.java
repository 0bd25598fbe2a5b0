/*
 * Extends CallRequest with an outgoing sender id and an optional Viber call event listener.
 */
package com.brarotro.webrtc.sdk.api.request;

import android.content.Context;

import com.brarotro.webrtc.sdk.api.event.listener.ViberCallEventListener;

import java.util.Objects;

import StringLookup.Strings;

public class CallViberRequest extends CallRequest {

    private final ViberCallEventListener viberCallEventListener;
    private final String from;

    public CallViberRequest(String token, Context context, String outgoingViberId, String destination, ViberCallEventListener viberCallEventListener) {
        // The superclass checks token, context and destination first, so a null there throws
        // before outgoingViberId is checked.
        super(token, context, destination);
        Objects.requireNonNull(outgoingViberId, Strings.get(8575));
        this.viberCallEventListener = viberCallEventListener;
        // The outgoing id is exposed through getFrom(), and the listener may be null.
        this.from = outgoingViberId;
    }

    public ViberCallEventListener getViberCallEventListener() {
        return viberCallEventListener;
    }


    public String getFrom() {
        return from;
    }
}
