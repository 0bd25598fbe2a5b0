// STAND-IN (outside code): missing SDK class, written from its callers (the Marketing Cloud SDK storage files in the tree).
package com.salesforce.marketingcloud.internal;

import com.salesforce.marketingcloud.messages.Message;

import java.util.Date;

/** The display counters the SDK keeps on a Message. */
public final class MessageAttributes {
    private MessageAttributes() {
    }

    public static Date lastShownDate(Message m) { return m.lastShownDate(); }
    public static Date nextAllowedShow(Message m) { return m.nextAllowedShow(); }
    public static int showCount(Message m) { return m.showCount(); }
    public static int periodShowCount(Message m) { return m.periodShowCount(); }
    public static int notificationId(Message m) { return m.notificationId(); }
}
