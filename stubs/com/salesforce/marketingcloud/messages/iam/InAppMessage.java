// STAND-IN (outside code): missing SDK class, written from the app's callers (MyApplication, DashboardManager, PinLoginComponent, the inbox and push code; StatsManager for Button). The Marketing Cloud server is not reached: messages arrive only through this API.
package com.salesforce.marketingcloud.messages.iam;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;

public final class InAppMessage {

    /** The message's image. */
    public static final class Media {
        private final String url;

        public Media(String url) {
            this.url = url;
        }

        public String url() { return url; }
    }

    /** A button of the message. */
    public static final class Button {
        private final String id;

        public Button(String id) {
            this.id = id;
        }

        public String id() { return id; }
    }

    private final String id;
    private final String title;
    private final String body;
    private final Date endDateUtc;
    private final int priority;
    private final Date startDateUtc;
    private final Date modifiedDateUtc;
    private final int displayLimit;
    private final Media media;

    public InAppMessage(String id, String title, String body, Date endDateUtc) {
        this(id, title, body, endDateUtc, 0, null, new Date(), 0, null);
    }

    public InAppMessage(String id, String title, String body, Date endDateUtc, int priority, Date startDateUtc,
                        Date modifiedDateUtc, int displayLimit, Media media) {
        this.id = id;
        this.title = title;
        this.body = body;
        this.endDateUtc = endDateUtc;
        this.priority = priority;
        this.startDateUtc = startDateUtc;
        this.modifiedDateUtc = modifiedDateUtc;
        this.displayLimit = displayLimit;
        this.media = media;
    }

    /** The message from its JSON form (see internal.InAppMessageJson). */
    public InAppMessage(JSONObject json) throws JSONException {
        this(json.getString("id"), json.optString("title", null), json.optString("body", null), date(json, "endDateUtc"),
                json.optInt("priority"), date(json, "startDateUtc"), date(json, "modifiedDateUtc"),
                json.optInt("displayLimit"), json.has("mediaUrl") ? new Media(json.getString("mediaUrl")) : null);
    }

    private static Date date(JSONObject json, String key) {
        return json.has(key) ? new Date(json.optLong(key)) : null;
    }

    public int priority() { return priority; }
    public Date startDateUtc() { return startDateUtc; }
    public Date modifiedDateUtc() { return modifiedDateUtc; }
    public int displayLimit() { return displayLimit; }
    public Media media() { return media; }

    public String id() { return id; }
    public String title() { return title; }
    public String body() { return body; }
    public Date endDateUtc() { return endDateUtc; }
}
