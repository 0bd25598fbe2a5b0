// STAND-IN (outside code): missing Marketing Cloud SDK class, written from its caller (analytics.stats.StatsManager). Names where a batch of tracked events came from.
package com.salesforce.marketingcloud.analytics;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

/** The origin of tracked events, stored with each of them as JSON. */
public final class EventOrigin {
    private final String name;

    public EventOrigin(@NonNull String name) {
        this.name = name;
    }

    @NonNull
    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("name", name);
    }
}
