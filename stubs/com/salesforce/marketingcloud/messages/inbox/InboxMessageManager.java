// STAND-IN (outside code): missing SDK class, written from the app's callers (MyApplication, DashboardManager, PinLoginComponent, the inbox and push code). The Marketing Cloud server is not reached: messages arrive only through this API.
package com.salesforce.marketingcloud.messages.inbox;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The inbox: messages not deleted, newest first. Disabled inboxes keep nothing. */
public final class InboxMessageManager {

    private final boolean enabled;
    private final Map<String, InboxMessage> messages = new LinkedHashMap<>();

    public InboxMessageManager(boolean enabled) {
        this.enabled = enabled;
    }

    public synchronized void addMessage(InboxMessage message) {
        if (enabled) {
            messages.put(message.id(), message);
        }
    }

    public synchronized List<InboxMessage> getMessages() {
        List<InboxMessage> out = new ArrayList<>();
        for (InboxMessage m : messages.values()) {
            if (!m.deleted()) {
                out.add(m);
            }
        }
        Collections.sort(out, new Comparator<InboxMessage>() {
            @Override
            public int compare(InboxMessage a, InboxMessage b) {
                long ta = a.sendDateUtc() == null ? 0 : a.sendDateUtc().getTime();
                long tb = b.sendDateUtc() == null ? 0 : b.sendDateUtc().getTime();
                return Long.compare(tb, ta);
            }
        });
        return out;
    }

    public synchronized void setMessageRead(String id) {
        InboxMessage m = messages.get(id);
        if (m != null) {
            m.setRead(true);
        }
    }

    public synchronized void deleteMessage(String id) {
        InboxMessage m = messages.get(id);
        if (m != null) {
            m.setDeleted(true);
        }
    }
}
