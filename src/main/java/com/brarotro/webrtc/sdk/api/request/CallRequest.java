/*
 * Base request holding the token, Android Context and destination shared by call requests such as
 * CallViberRequest.
 */
package com.brarotro.webrtc.sdk.api.request;

import android.content.Context;

import java.util.Objects;

import StringLookup.Strings;

public class CallRequest {

    private final String token;
    private final Context context;
    private final String destination;

    /**
     * Protected, so only subclasses or this package create it, and each argument must be non-null
     * or NullPointerException is thrown.
     */
    protected CallRequest(String token, Context context, String destination) {
        Objects.requireNonNull(token, Strings.get(55425));
        Objects.requireNonNull(context, Strings.get(55426));
        Objects.requireNonNull(destination, Strings.get(55427));
        this.token = token;
        this.context = context;
        this.destination = destination;
    }

    public String getToken() {
        return token;
    }

    public Context getContext() {
        return context;
    }

    public String getDestination() {
        return destination;
    }
}
