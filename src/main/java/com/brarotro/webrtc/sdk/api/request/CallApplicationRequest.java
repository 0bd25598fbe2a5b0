/*
 * Carries the token, Android Context, calls configuration id and optional event listener needed to
 * start an application call, checking them once at construction.
 */
package com.brarotro.webrtc.sdk.api.request;

import android.content.Context;

import com.brarotro.webrtc.sdk.api.event.listener.ApplicationCallEventListener;

import java.util.Objects;

import StringLookup.Strings;

public class CallApplicationRequest {

    private final String token;
    private final Context context;
    private final String callsConfigurationId;
    private final ApplicationCallEventListener applicationCallEventListener;

    /**
     * Checks token, context and callsConfigurationId in that order and throws NullPointerException
     * on the first null one. The listener is not checked and may be null, so callers of its getter
     * must handle that.
     */
    public CallApplicationRequest(String token, Context context, String callsConfigurationId, ApplicationCallEventListener applicationCallEventListener) {
        Objects.requireNonNull(token, Strings.get(83707));
        Objects.requireNonNull(context, Strings.get(83708));
        Objects.requireNonNull(callsConfigurationId, Strings.get(83709));
        this.token = token;
        this.context = context;
        this.callsConfigurationId = callsConfigurationId;
        this.applicationCallEventListener = applicationCallEventListener;
    }

    public String getToken() {
        return token;
    }

    public Context getContext() {
        return context;
    }

    public String getCallsConfigurationId() {
        return callsConfigurationId;
    }

    public ApplicationCallEventListener getApplicationCallEventListener() {
        return applicationCallEventListener;
    }
}
