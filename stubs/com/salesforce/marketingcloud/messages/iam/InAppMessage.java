// STAND-IN (outside code): missing SDK class, written from the app's callers (MyApplication, DashboardManager, PinLoginComponent, the inbox and push code). The Marketing Cloud server is not reached: messages arrive only through this API.
package com.salesforce.marketingcloud.messages.iam;

import java.util.Date;

public final class InAppMessage {
    private final String id;
    private final String title;
    private final String body;
    private final Date endDateUtc;

    public InAppMessage(String id, String title, String body, Date endDateUtc) {
        this.id = id;
        this.title = title;
        this.body = body;
        this.endDateUtc = endDateUtc;
    }

    public String id() { return id; }
    public String title() { return title; }
    public String body() { return body; }
    public Date endDateUtc() { return endDateUtc; }
}
