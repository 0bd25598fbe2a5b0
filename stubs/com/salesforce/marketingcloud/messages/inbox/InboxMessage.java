// STAND-IN (outside code): missing SDK class, written from the app's callers (MyApplication, DashboardManager, PinLoginComponent, the inbox and push code). The Marketing Cloud server is not reached: messages arrive only through this API.
package com.salesforce.marketingcloud.messages.inbox;

import java.util.Date;

public final class InboxMessage {
    private final String id;
    private final String subject;
    private final String title;
    private final String url;
    private final Date sendDateUtc;
    private boolean read;
    private boolean deleted;

    public InboxMessage(String id, String subject, String title, String url, Date sendDateUtc) {
        this.id = id;
        this.subject = subject;
        this.title = title;
        this.url = url;
        this.sendDateUtc = sendDateUtc;
    }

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
