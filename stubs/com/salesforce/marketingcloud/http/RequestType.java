// STAND-IN (outside code): missing Marketing Cloud SDK class, written from its caller (analytics.stats.StatsManager). The requests StatsManager sends, each built from the config and a JSON body.
package com.salesforce.marketingcloud.http;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.salesforce.marketingcloud.MarketingCloudConfig;

/**
 * A kind of request: its method, its path under the config's server URL and the RequestId its
 * responses are routed by. The access token goes in a bearer Authorization header.
 */
public enum RequestType {
    DEVICE_STATS("POST", "stats", RequestId.DEVICE_STATS);

    private final String method;
    private final String path;
    private final RequestId requestId;

    RequestType(String method, String path, RequestId requestId) {
        this.method = method;
        this.path = path;
        this.requestId = requestId;
    }

    /** The request for body; settings (the SDK's stored preferences) add nothing to this kind. */
    @NonNull
    public HttpRequest createRequest(@NonNull MarketingCloudConfig config, @Nullable SharedPreferences settings,
                                     @Nullable String body) {
        String server = config.marketingCloudServerUrl();
        HttpRequest.RequestBuilder builder = new HttpRequest.RequestBuilder()
                .setMethod(method)
                .setUrl(server.endsWith("/") ? server + path : server + "/" + path)
                .setContentType("application/json; charset=utf-8")
                .setRequestId(requestId)
                .addHeader("Authorization", "Bearer " + config.accessToken());
        if (body != null) {
            builder.setBody(body);
        }
        return builder.build();
    }

    @Nullable
    static RequestType forRequestId(@NonNull RequestId requestId) {
        for (RequestType type : values()) {
            if (type.requestId == requestId) {
                return type;
            }
        }
        return null;
    }
}
