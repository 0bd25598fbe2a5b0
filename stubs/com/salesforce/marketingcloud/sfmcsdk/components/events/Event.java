// STAND-IN (outside code): missing Marketing Cloud SDK class, written from its caller (analytics.stats.StatsManager). A tracked event: its name, attributes and JSON form.
package com.salesforce.marketingcloud.sfmcsdk.components.events;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/** An event the app tracks through the SDK. */
public interface Event {
    @NonNull
    String name();

    @NonNull
    Map<String, Object> attributes();

    @NonNull
    JSONObject toJson() throws JSONException;
}
