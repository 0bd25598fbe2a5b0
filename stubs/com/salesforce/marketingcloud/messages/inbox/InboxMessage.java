// STAND-IN (outside code): missing SDK class, written from the app's callers (MyApplication, DashboardManager, PinLoginComponent, the inbox and push code). The Marketing Cloud server is not reached: messages arrive only through this API.
package com.salesforce.marketingcloud.messages.inbox;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;

public final class InboxMessage {
    private final String id;
    private final String subject;
    private final String title;
    private final String url;
    private final Date sendDateUtc;
    private boolean read;
    private boolean deleted;
    private boolean dirty;
    private Date startDateUtc;
    private Date endDateUtc;

    public InboxMessage(String id, String subject, String title, String url, Date sendDateUtc) {
        this.id = id;
        this.subject = subject;
        this.title = title;
        this.url = url;
        this.sendDateUtc = sendDateUtc;
    }

    /** The message from its JSON form (see toJson). */
    public InboxMessage(JSONObject json) throws JSONException {
        this(json.getString("id"), json.optString("subject", null), json.optString("title", null),
                json.optString("url", null), json.has("sendDateUtc") ? new Date(json.getLong("sendDateUtc")) : null);
        startDateUtc = json.has("startDateUtc") ? new Date(json.getLong("startDateUtc")) : null;
        endDateUtc = json.has("endDateUtc") ? new Date(json.getLong("endDateUtc")) : null;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject().put("id", id).put("subject", subject).put("title", title).put("url", url);
        if (sendDateUtc != null) json.put("sendDateUtc", sendDateUtc.getTime());
        if (startDateUtc != null) json.put("startDateUtc", startDateUtc.getTime());
        if (endDateUtc != null) json.put("endDateUtc", endDateUtc.getTime());
        return json;
    }

    public Date startDateUtc() { return startDateUtc; }
    public Date endDateUtc() { return endDateUtc; }

    /** A hash of the message's content, to tell a changed copy from the stored one. */
    public String _messageHash() {
        try {
            return Integer.toHexString(toJson().toString().hashCode());
        } catch (JSONException e) {
            return null;
        }
    }

    public boolean _dirty() { return dirty; }
    public void _dirty(boolean value) { dirty = value; }
    public void _read(boolean value) { read = value; }
    public void _deleted(boolean value) { deleted = value; }

    public String id() { return id; }
    public String subject() { return subject; }
    public String title() { return title; }
    public String url() { return url; }
    public Date sendDateUtc() { return sendDateUtc; }
    public boolean read() { return read; }
    public boolean deleted() { return deleted; }

    void setRead(boolean read) { this.read = read; }
    void setDeleted(boolean deleted) { this.deleted = deleted; }
}
