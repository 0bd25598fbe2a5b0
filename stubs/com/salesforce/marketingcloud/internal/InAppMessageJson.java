// STAND-IN (outside code): missing SDK class, written from its callers (the Marketing Cloud SDK storage files in the tree).
package com.salesforce.marketingcloud.internal;

import com.salesforce.marketingcloud.messages.iam.InAppMessage;

import org.json.JSONException;
import org.json.JSONObject;

/** The JSON form of an in-app message, read back by InAppMessage(JSONObject). */
public final class InAppMessageJson {
    private InAppMessageJson() {
    }

    public static JSONObject toJson(InAppMessage m) throws JSONException {
        JSONObject json = new JSONObject().put("id", m.id()).put("title", m.title()).put("body", m.body())
                .put("priority", m.priority()).put("displayLimit", m.displayLimit());
        if (m.startDateUtc() != null) json.put("startDateUtc", m.startDateUtc().getTime());
        if (m.endDateUtc() != null) json.put("endDateUtc", m.endDateUtc().getTime());
        if (m.modifiedDateUtc() != null) json.put("modifiedDateUtc", m.modifiedDateUtc().getTime());
        if (m.media() != null) json.put("mediaUrl", m.media().url());
        return json;
    }
}
