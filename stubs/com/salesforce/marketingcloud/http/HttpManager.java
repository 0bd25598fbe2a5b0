// STAND-IN (outside code): missing Marketing Cloud SDK class, written from its caller (analytics.stats.StatsManager). Sends requests on its executor and hands each response to the listener of the request's type.
package com.salesforce.marketingcloud.http;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.Executor;

/** Runs HttpRequest.execute() off the caller's thread; one listener per RequestType. */
public class HttpManager {

    /** Told of each response to a request of the type it registered for. */
    public interface ResponseListener {
        void onResponse(@NonNull HttpRequest request, @NonNull Response response);
    }

    private final Executor executor;
    private final Map<RequestType, ResponseListener> listeners = Collections.synchronizedMap(new EnumMap<>(RequestType.class));

    public HttpManager(@NonNull Executor executor) {
        this.executor = executor;
    }

    public void registerListener(@NonNull RequestType type, @NonNull ResponseListener listener) {
        listeners.put(type, listener);
    }

    public void unregisterListener(@NonNull RequestType type) {
        listeners.remove(type);
    }

    /** A response whose type has no listener (any more) is dropped. */
    public void send(@NonNull final HttpRequest request) {
        executor.execute(() -> {
            Response response = request.execute();
            RequestType type = RequestType.forRequestId(request.getRequestId());
            ResponseListener listener = type == null ? null : listeners.get(type);
            if (listener != null) {
                listener.onResponse(request, response);
            }
        });
    }
}
