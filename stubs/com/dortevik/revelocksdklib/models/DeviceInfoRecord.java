// STAND-IN (outside code): missing SDK class, written from its callers in the revelock SDK.
package com.dortevik.revelocksdklib.models;

import org.json.JSONException;
import org.json.JSONObject;

/** One batch sent to the server: the session identity and the events by name. */
public class DeviceInfoRecord implements JsonConvertible {
    public int sequence;
    public String manufacturer;
    public String model;
    public String name;
    public String osVersion;
    public long timestamp;
    public int count;
    public String locale;
    public JSONObject extra = new JSONObject();

    @Override
    public JSONObject toJson() throws JSONException {
        return new JSONObject()
                .put("sequence", sequence)
                .put("device", manufacturer)
                .put("user", model)
                .put("region", name)
                .put("android", osVersion)
                .put("timestamp", timestamp)
                .put("count", count)
                .put("locale", locale)
                .put("events", extra);
    }
}
