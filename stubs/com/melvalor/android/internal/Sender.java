// STAND-IN (outside code): missing SDK class, written from its callers (MelvalorImpl, ContextImpl, QueuedEventSender and the other SDK classes).
package com.melvalor.android.internal;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The requests to the personalization server. The server is not reached from this build: every
 * request is answered on the main thread by the failure callback with an IOException, which the
 * callers treat as a connectivity problem and retry later.
 */
class Sender {

    static class Response {
        final int code;
        final Map<String, List<String>> headers;

        Response(int code, Map<String, List<String>> headers) {
            this.code = code;
            this.headers = headers;
        }
    }

    interface SuccessJsonCallback {
        void onSendSuccessJson(Object context, UUID requestUUID, Response response, JSONObject json);
    }

    interface SuccessJsonArrayCallback {
        void onSendSuccessJsonArray(Object context, UUID requestUUID, Response response, JSONArray json);
    }

    interface FailureCallback {
        void onSendFailure(Object context, UUID requestUUID, Response response, Exception e);
    }

    /** The events endpoint; set from the client configuration by updateConfig. */
    String uriEvents;
    private final Handler main = new Handler(Looper.getMainLooper());

    UUID requestConfigWithParams(List<String> params, Long lastModified,
            WeakReference<SuccessJsonCallback> success, WeakReference<FailureCallback> failure) {
        return fail(failure, "config request " + params);
    }

    UUID sendEvents(JSONArray events, String timeZone,
            WeakReference<SuccessJsonArrayCallback> success, WeakReference<FailureCallback> failure) {
        return fail(failure, events.length() + " events");
    }

    void reset() {
        uriEvents = null;
    }

    void updateConfig() {
        Config config = DependencyManager.getConfig();
        String account = config.stringForKey(Config.KEY_ACCOUNT);
        String dataset = config.stringForKey(Config.KEY_DATASET);
        uriEvents = (account == null || dataset == null) ? null : "events/" + account + "/" + dataset;
    }

    private UUID fail(final WeakReference<FailureCallback> failure, final String what) {
        final UUID uuid = UUID.randomUUID();
        main.post(new Runnable() {
            @Override
            public void run() {
                FailureCallback cb = failure == null ? null : failure.get();
                if (cb != null) {
                    cb.onSendFailure(Sender.this, uuid, null, new IOException("personalization server not reachable: " + what));
                }
            }
        });
        return uuid;
    }
}
